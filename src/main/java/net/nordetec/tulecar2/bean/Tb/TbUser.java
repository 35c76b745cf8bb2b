/*
 * Maps one row of the xUtils table contact_user, a chat contact, to plain fields. Only nick and
 * avatar have both a getter and a setter.
 */
package net.nordetec.tulecar2.bean.Tb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Desc : 好友(环信联系人),表 contact_user,以 username(环信id)为主键;loginId 是所属的登录用户。
 */
@Table(name = "contact_user")
public class TbUser {
    @Column(name = "username", isId = true, autoGen = false)
    private String username;//环信id
    @Column(name = "nick")
    private String nick;//昵称
    @Column(name = "avatar")
    private String avatar;//头像
    /**
     * Tags which logged-in account the contact belongs to, so several accounts can share the
     * table.
     */
    @Column(name = "loginId")
    private String loginId;//所属登录用户

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
