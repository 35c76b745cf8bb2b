package com.hyphenate.chatuidemo.db;

import android.content.Context;

import java.util.List;

import net.nordetec.tulecar2.bean.InviteMessageStatus;
import net.nordetec.tulecar2.bean.Tb.TbNewFriendsMsg;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.SqlUtils;

/**
 * Reads the friend requests stored by ChatContactListener.
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    /**
     * The logged-in user's friend requests that still wait for an answer (the ones
     * NewFriendsMsgActivity answers).
     */
    public int getUnreadMessagesCount() {
        List<TbNewFriendsMsg> msgs = SqlUtils.findNewFriendsMsgAll();
        int count = 0;
        if (msgs != null) {
            for (TbNewFriendsMsg msg : msgs) {
                if (Constant.getUserInfo().getLoginId().equals(msg.getLoginId())
                        && msg.getStatus() == InviteMessageStatus.BEINVITEED.ordinal()) {
                    count++;
                }
            }
        }
        return count;
    }
}
