/*
 * Wraps the reply of a forum lookup in a data list of SelectForumByForumIdDataParamsBean items.
 * Callers read entries from the list, which is null until set.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

/**
 * 根据车系id返回信息
 */
public class SelectForumByForumIdParamsBean implements Serializable {
    private List<SelectForumByForumIdDataParamsBean> data;

    public List<SelectForumByForumIdDataParamsBean> getData() {
        return data;
    }

    public void setData(List<SelectForumByForumIdDataParamsBean> data) {
        this.data = data;
    }
}
