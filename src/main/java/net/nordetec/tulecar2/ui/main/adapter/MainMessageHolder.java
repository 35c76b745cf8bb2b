/*
 * Holder for one conversation row on the main message list, with its views bound by the xUtils
 * injector. setName picks the name to show by conversation type: the group name for group chats,
 * the room name for chat rooms, and the stored contact's nickname otherwise. It falls back to the
 * conversation id whenever no name is found.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.Tb.TbUser;
import net.nordetec.tulecar2.utils.SqlUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页消息holder
 */

public class MainMessageHolder extends RecyclerView.ViewHolder {


    /**
     * The activity is stored before injection; the view fields are null until inject returns.
     */
    public MainMessageHolder(View itemView, Activity contaxt) {
        super(itemView);
        this.contaxt = contaxt;
        x.view().inject(this, itemView);
    }

    @ViewInject(R.id.avatarImg)
    public ImageView avatarImg;
    @ViewInject(R.id.unread_msg_numberTv)
    public TextView unread_msg_numberTv;
    @ViewInject(R.id.nameTv)
    public TextView nameTv;
    @ViewInject(R.id.timeTv)
    public TextView timeTv;
    @ViewInject(R.id.messageTv)
    public TextView messageTv;
    @ViewInject(R.id.list_itease_layout)
    public RelativeLayout list_itease_layout;
    @ViewInject(R.id.msg_state_img)
    public ImageView msg_state_img;
    @ViewInject(R.id.mentionedTv)
    public TextView mentionedTv;
    private Activity contaxt;

    public void setAvatarImg() {

    }


    public void setUnreadMessage() {

    }

    public void setName(EMConversation conversation) {
        // The conversation id serves as the group id, room id or contact name depending on the
        // type, and is also the fallback label.
        String username = conversation.conversationId();
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
            // A null result from getGroup shows the id instead.
            nameTv.setText(group != null ? group.getGroupName() : username);
        } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
            EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(username);
            // A room with an empty name counts as nameless, so the id is shown instead of a blank
            // label.
            nameTv.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username);
        } else {
            // Someone not stored as a contact, or stored without a nickname, shows the id.
            TbUser user = SqlUtils.findContact(username);
            nameTv.setText(user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : username);
        }
    }

    public void setMessageTime() {

    }

    public void setmsgStateImg() {

    }

    public void setMentionedTv(EMConversation conversation) {

    }

    public void setMessageTve() {

    }

}
