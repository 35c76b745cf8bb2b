/*
 * Holds a list of MainForumParamsModel items under one data field. It is not Serializable, and the
 * list passes in and out by reference.
 */
package net.nordetec.tulecar2.bean.net;

import java.util.List;

import net.nordetec.tulecar2.bean.MainForumParamsModel;

/**
 * 主页数据
 */
public class MainForumParamsBean {
    private List<MainForumParamsModel> data;

    public List<MainForumParamsModel> getData() {
        return data;
    }

    public void setData(List<MainForumParamsModel> data) {
        this.data = data;
    }
}
