package com.hyphenate.easeui.domain;

/**
 * A chat user as the app shows it: the chat id (the loginId), nickname, avatar path (relative to
 * Constant.APP_IP) and the initial letter of the contacts list.
 */
public class EaseUser {
    private String username;
    private String nick;
    private String avatar;
    private String initialLetter;
    private String isAuth;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    /**
     * The nick when there is one, otherwise the chat id.
     */
    public String getNickname() {
        return nick != null && nick.length() > 0 ? nick : username;
    }

    public void setNickname(String nickname) {
        this.nick = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }
}
