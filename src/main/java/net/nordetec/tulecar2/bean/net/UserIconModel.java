/*
 * Response payload with a single userIcon address. AddCarOwnerCertificationActivity types its
 * response with it but reads only resultType and resultDesc from the envelope.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;

/**
 * Desc : 上传头像返回
 */
public class UserIconModel implements Serializable {
    private String userIcon;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
