/*
 * Shows one single or group conversation from the chat SDK as a list of text messages and sends
 * new ones. initData reads the peer or group id and the chat type from the intent, opens the
 * conversation, attaches the adapter, fills the list and only then registers the listener. Each
 * incoming message posts code 1, and handleMessage turns it into refresh, which reloads
 * messageList from the conversation and marks it read. The actionbar menu opens family, group or
 * friend settings depending on the intent extras, and release unregisters the listener.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.tulecar2.ui.message.activity.GroupDetailsActivity;
import net.nordetec.tulecar2.ui.message.chat.ChatFriendSettingActivity;
import net.nordetec.tulecar2.ui.myfamily.activity.FamilyInfoActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天：userId 是对方的 id（单聊，chatType 1）或群 id（群聊，chatType 2）
 */
public class ChatActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.chat_list)
    private ListView chat_list;
    @ViewInject(R.id.chat_input_et)
    private EditText chat_input_et;
    private ActionbarMenuImageView actionbarMenuImageView;

    /**
     * The peer's chat id in a single chat or the group id in a group chat; it is both the
     * conversation key and the receiver of every sent message.
     */
    private String toChatUsername;
    /**
     * Constant.CHATTYPE_SINGLE or Constant.CHATTYPE_GROUP; an intent without "chatType" counts as
     * a single chat.
     */
    private int chatType;
    private EMConversation conversation;
    /**
     * The adapter reads this one list; refresh clears and refills it in place, so the adapter
     * never needs a new list.
     */
    private List<EMMessage> messageList = new ArrayList<>();
    private ChatMessageAdapter adapter;

    /**
     * Called on the chat SDK's thread, so the list is refreshed through the handler.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // 1: 刷新消息
            sendEmptyMessage(1);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        // The icon gets its menu item id before addMenuItem, which is the id onMenuAction later
        // receives.
        actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.icon_more);
        addMenuItem(actionbarMenuImageView);
    }

    @Override
    protected void initData() {
        super.initData();
        toChatUsername = getIntent().getStringExtra("userId");
        chatType = getIntent().getIntExtra("chatType", Constant.CHATTYPE_SINGLE);
        if (chatType == Constant.CHATTYPE_GROUP) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            // A group the local group manager does not know yet is titled with its raw id.
            setTitle(group != null ? group.getGroupName() : toChatUsername);
            // The true argument makes the SDK create the conversation when none exists, so
            // conversation is never null for refresh and send.
            conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EMConversation.EMConversationType.GroupChat, true);
        } else {
            // getNickname falls back to the chat id when neither the cache nor the stored contact
            // has a nick.
            setTitle(EaseUserUtils.getUserInfo(toChatUsername).getNickname());
            conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        }
        // The adapter must exist before refresh, which calls notifyDataSetChanged on it; the
        // listener is added last, so a message arriving early cannot refresh a list without an
        // adapter.
        adapter = new ChatMessageAdapter();
        chat_list.setAdapter(adapter);
        refresh();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Shows the conversation's messages and marks them read.
     */
    private void refresh() {
        messageList.clear();
        messageList.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        // Marks read only when something is unread, so the common case of an already read
        // conversation makes no extra SDK call.
        if (conversation.getUnreadMsgCount() > 0) {
            conversation.markAllMessagesAsRead();
        }
    }

    @Event(R.id.chat_send_tv)
    private void send(View view) {
        String content = chat_input_et.getText().toString();
        // An empty input sends nothing and keeps the text field as it is.
        if (StringUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // createTxtSendMessage builds a single-chat message, so a group message must be retyped
        // here or it would be sent to a user whose id is the group id.
        if (chatType == Constant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // Clears the input and refreshes at once, because the listener reports only received
        // messages and would never show the one just sent.
        chat_input_et.setText("");
        refresh();
    }

    /**
     * 单聊打开好友设置，群聊打开群详情，家族群打开家族资料
     */
    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        Intent intent;
        // isFamily is checked first, so a family group opens its family info even though its
        // chatType is the group type.
        if (getIntent().getBooleanExtra("isFamily", false)) {
            intent = new Intent(this, FamilyInfoActivity.class);
            intent.putExtra("rlGroupId", toChatUsername);
        } else if (chatType == Constant.CHATTYPE_GROUP) {
            intent = new Intent(this, GroupDetailsActivity.class);
            intent.putExtra("rlGroupId", toChatUsername);
        } else {
            intent = new Intent(this, ChatFriendSettingActivity.class);
            // In a single chat the peer's chat id is passed as the friend's loginId.
            intent.putExtra("loginId", toChatUsername);
        }
        startActivity(intent);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 1 is the only code messageListener posts; other codes are left to the base class.
        if (msg.what == 1) {
            refresh();
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
        // Without this the chat SDK keeps calling a listener that holds the finished activity.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * My messages on the right; the others' with their avatar on the left, which opens their
     * profile.
     */
    private class ChatMessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old state, so gravity, avatar visibility and the click
            // listener are all set again below for every position.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            final EMMessage message = messageList.get(position);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.chat_avatar_img);
            ((TextView) convertView.findViewById(R.id.chat_content_tv)).setText(((EMTextMessageBody) message.getBody()).getMessage());
            // A message is mine when its sender equals the logged-in chat user; for example, a
            // message from "u2" seen by "u1" is drawn on the left with u2's avatar.
            boolean mine = message.getFrom().equals(EMClient.getInstance().getCurrentUser());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            avatar.setVisibility(mine ? View.GONE : View.VISIBLE);
            if (!mine) {
                EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
                if (!StringUtils.isEmpty(user.getAvatar())) {
                    // Avatar paths are relative, so Constant.APP_IP is prefixed; a user without an
                    // avatar gets the default picture instead.
                    ImageUtil.loadImage(avatar, Constant.APP_IP + user.getAvatar(), ImageUtil.STYLE_AVATAR);
                } else {
                    avatar.setImageResource(R.drawable.avate_bg);
                }
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChatActivity.this, OtherPeopleInfoActivity.class);
                        // The sender's chat id goes to the profile screen as "username".
                        intent.putExtra("username", message.getFrom());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }
}
