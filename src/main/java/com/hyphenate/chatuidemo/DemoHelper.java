package com.hyphenate.chatuidemo;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.Tb.TbUser;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GetUsersParamsBean;
import net.nordetec.tulecar2.bean.net.Params.GetUsersParams;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.PushUtils;
import net.nordetec.tulecar2.utils.SqlUtils;
import net.nordetec.tulecar2.utils.chat.ChatFriendsUtils;
import net.nordetec.tulecar2.utils.chat.ChatFriendsUtilsCallBackWrapper;
import net.nordetec.tulecar2.utils.chat.ChatUtils;

/**
 * Keeps the chat users the app shows: the contact cache of ChatUtils and the TbUser table.
 */
public class DemoHelper {
    private static DemoHelper instance = new DemoHelper();
    private UserProfileManager userProfileManager = new UserProfileManager();

    public static DemoHelper getInstance() {
        return instance;
    }

    /**
     * Puts the user into the contact cache and stores it for the logged-in account, which
     * Constant.getUserInfo() must already hold.
     */
    public void saveContact(EaseUser user) {
        ChatUtils.getContactList().put(user.getUsername(), user);
        TbUser u = new TbUser();
        u.setUsername(user.getUsername());
        u.setAvatar(user.getAvatar());
        u.setNick(user.getNick());
        SqlUtils.saveContact(u);
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public static class UserProfileManager {
        /**
         * Fetches the chat user's own name, avatar and auth flag from the backend (getUsers);
         * GetUsersParams saves them with saveContact.
         */
        public void asyncGetCurrentUserInfo() {
            Map<String, String> map = new HashMap<>();
            map.put(GetUsersParams.users, EMClient.getInstance().getCurrentUser());
            new GetUsersParams(map, null).post();
        }

        /**
         * Fetches the names and avatars of the chat contacts on the server and of the partners of
         * the loaded single chats, so that a phone new to them shows names rather than ids.
         */
        public void asyncGetContactInfos() {
            ChatFriendsUtils.getAllContactsFromServer(new ChatFriendsUtilsCallBackWrapper() {
                @Override
                public void getFrinds(List<String> usernames) {
                    Set<String> users = new LinkedHashSet<>();
                    if (usernames != null) {
                        users.addAll(usernames);
                    }
                    for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                            users.add(conversation.conversationId());
                        }
                    }
                    asyncGetUsersInfo(users);
                }
            });
        }

        /** getUsers for these users; once they are saved, the screens that show contacts reload (push 5). */
        public void asyncGetUsersInfo(Collection<String> usernames) {
            if (usernames.isEmpty()) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put(GetUsersParams.users, TextUtils.join(",", usernames));
            new GetUsersParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetUsersParamsBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<GetUsersParamsBean> result) {
                    MessageModel messageModel = new MessageModel();
                    messageModel.setType(5);
                    PushUtils.PushMessage(messageModel);
                }
            }).post();
        }
    }
}
