package com.hyphenate.chatuidemo.db;

import android.content.Context;

import java.util.List;

import net.nordetec.tulecar2.bean.InviteMessageStatus;
import net.nordetec.tulecar2.bean.Tb.TbNewFriendsMsg;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.SqlUtils;

/**
 * Reads the friend and group requests stored by ChatContactListener and ChatGroupChangeListener.
 */
public class InviteMessgeDao {

    public InviteMessgeDao(Context context) {
    }

    /**
     * The logged-in user's requests that still wait for an answer.
     */
    public int getUnreadMessagesCount() {
        List<TbNewFriendsMsg> msgs = SqlUtils.findNewFriendsMsgAll();
        int count = 0;
        if (msgs != null) {
            for (TbNewFriendsMsg msg : msgs) {
                int status = msg.getStatus();
                if (Constant.getUserInfo().getLoginId().equals(msg.getLoginId())
                        && (status == InviteMessageStatus.BEINVITEED.ordinal()
                        || status == InviteMessageStatus.BEAPPLYED.ordinal()
                        || status == InviteMessageStatus.GROUPINVITATION.ordinal())) {
                    count++;
                }
            }
        }
        return count;
    }
}
