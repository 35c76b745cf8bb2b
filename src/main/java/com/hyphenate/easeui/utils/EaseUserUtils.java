package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import net.nordetec.tulecar2.bean.Tb.TbUser;
import net.nordetec.tulecar2.utils.SqlUtils;
import net.nordetec.tulecar2.utils.chat.ChatUtils;

public class EaseUserUtils {

    /**
     * Never null: the cached contact, else the stored one, else a new user with only the id. The
     * caller saves it back with DemoHelper.saveContact after changing it.
     */
    public static EaseUser getUserInfo(String username) {
        EaseUser user = ChatUtils.getContactList().get(username);
        if (user == null) {
            user = new EaseUser(username);
            TbUser tbUser = SqlUtils.findContact(username);
            if (tbUser != null) {
                user.setNickname(tbUser.getNick());
                user.setAvatar(tbUser.getAvatar());
            }
        }
        return user;
    }
}
