/*
 * Binds the chat SDK's conversations into a RecyclerView, one item_main_message row per
 * EMConversation. Each bind fills the holder with the name, the unread badge, the last message's
 * text and time, and an avatar, then sets a click that opens ChatActivity for that conversation.
 * The list is shared with its owner, which rebuilds and sorts it before notifying.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;

/**
 * 首页消息（会话列表）adapter
 */
public class MainMessageAdapter extends RecyclerView.Adapter {
    /**
     * The same list object the owning fragment clears and refills, so the adapter always reads its
     * latest contents.
     */
    private List<EMConversation> list;
    private Activity context;

    public MainMessageAdapter(List<EMConversation> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_message, parent, false);
        // The holder gets the Activity as well as the row view.
        return new MainMessageHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainMessageHolder messageHolder = (MainMessageHolder) holder;
        final EMConversation conversation = list.get(position);
        messageHolder.setName(conversation);
        int unread = conversation.getUnreadMsgCount();
        // The count is turned into a String first; setText with a bare int would be read as a
        // string resource id.
        messageHolder.unread_msg_numberTv.setText(unread + "");
        // The badge is visible only for a count above zero, so a read conversation shows no "0".
        messageHolder.unread_msg_numberTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        EMMessage lastMessage = conversation.getLastMessage();
        // Only a conversation that has a last message fills the text and time views.
        if (lastMessage != null) {
            // Assumes the last message has a text body; a message with any other body type throws
            // ClassCastException here.
            messageHolder.messageTv.setText(((EMTextMessageBody) lastMessage.getBody()).getMessage());
            // Millisecond time formatted with the device's default locale and zone as month-day
            // and 24-hour time, e.g. "07-09 18:30".
            messageHolder.timeTv.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(lastMessage.getMsgTime())));
        }
        // A single chat shows the other user's avatar; a group keeps the placeholder.
        String avatar = conversation.getType() == EMConversation.EMConversationType.Chat
                ? EaseUserUtils.getUserInfo(conversation.conversationId()).getAvatar() : null;
        // The avatar is a path relative to the server, so Constant.APP_IP is put in front; an
        // empty or null avatar falls through to the placeholder drawable.
        if (!StringUtils.isEmpty(avatar)) {
            ImageUtil.loadImage(messageHolder.avatarImg, Constant.APP_IP + avatar, ImageUtil.STYLE_AVATAR);
        } else {
            messageHolder.avatarImg.setImageResource(R.drawable.avate_bg);
        }
        // A new listener is set on each bind; it captures this position's conversation, so a
        // recycled row opens the conversation it now shows.
        messageHolder.list_itease_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", conversation.conversationId());
                // 2 = group chat, 1 = single chat
                intent.putExtra("chatType", conversation.getType() == EMConversation.EMConversationType.GroupChat ? Constant.CHATTYPE_GROUP : Constant.CHATTYPE_SINGLE);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
