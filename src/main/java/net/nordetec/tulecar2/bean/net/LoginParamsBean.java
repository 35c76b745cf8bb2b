/*
 * Login payload. userInfo is typed Object, so the parser keeps it in generic form until it is
 * converted into a TbUserInfo.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;

/**
 * Desc : 登录返回,userInfo 由 LoginUtils 转成 TbUserInfo
 */
public class LoginParamsBean implements Serializable {
    private Object userInfo;

    public Object getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Object userInfo) {
        this.userInfo = userInfo;
    }
}
