/*
 * Wraps a list of PublishListModel entries in one data field. SavePraiseParams parses its server
 * reply into a BaseHttpBean holding this type.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.PublishListModel;

public class PublishListParamsBean implements Serializable {
    private List<PublishListModel> data;


    public List<PublishListModel> getData() {
        return data;
    }

    public void setData(List<PublishListModel> data) {
        this.data = data;
    }
}
