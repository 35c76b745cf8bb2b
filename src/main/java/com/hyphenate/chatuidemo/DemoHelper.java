package com.hyphenate.chatuidemo;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.bean.Tb.TbUser;
import net.nordetec.tulecar2.bean.net.Params.GetUsersParams;
import net.nordetec.tulecar2.utils.SqlUtils;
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
    }
}
