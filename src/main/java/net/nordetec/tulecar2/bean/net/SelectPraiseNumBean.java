/*
 * Wraps a list of ForumPointModel score entries in one data field. The class is Serializable, and
 * the list is stored and returned as the same reference.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.ForumPointModel;

/**
 * 论坛分数
 */
public class SelectPraiseNumBean implements Serializable {
    private List<ForumPointModel> data;

    public List<ForumPointModel> getData() {
        return data;
    }

    public void setData(List<ForumPointModel> data) {
        this.data = data;
    }
}
