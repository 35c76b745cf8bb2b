/*
 * Payload wrapper whose data field holds the list of UserInfoModel entries for forum users.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;
import net.nordetec.tulecar2.bean.UserInfoModel;

/**
 * Desc : 论坛用户
 */
public class SelectForumUserParamsBean implements Serializable {
    private List<UserInfoModel> data;

    public List<UserInfoModel> getData() {
        return data;
    }

    public void setData(List<UserInfoModel> data) {
        this.data = data;
    }
}
