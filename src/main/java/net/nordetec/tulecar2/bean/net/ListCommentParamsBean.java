/*
 * Wraps a list of ListCommentParamsDataBean entries in one data field. Unlike most sibling
 * wrappers, it is not Serializable.
 */
package net.nordetec.tulecar2.bean.net;

import java.util.List;

public class ListCommentParamsBean {
    private List<ListCommentParamsDataBean> data;

    public List<ListCommentParamsDataBean> getData() {
        return data;
    }

    public void setData(List<ListCommentParamsDataBean> data) {
        this.data = data;
    }
}
