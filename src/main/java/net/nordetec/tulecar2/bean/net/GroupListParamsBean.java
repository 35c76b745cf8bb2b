/*
 * Wraps a list of GroupInfoModel groups under one data field. The list reference is stored and
 * returned unchanged.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

public class GroupListParamsBean implements Serializable {
    private List<GroupInfoModel> data;

    public List<GroupInfoModel> getData() {
        return data;
    }

    public void setData(List<GroupInfoModel> data) {
        this.data = data;
    }
}
