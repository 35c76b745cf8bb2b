/*
 * Wraps a list of PraiseModel entries under one data field. The list is null until setData is
 * called and is returned as the same reference.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.PraiseModel;

public class ListPraiseParamsBean implements Serializable {
    private List<PraiseModel> data;

    public List<PraiseModel> getData() {
        return data;
    }

    public void setData(List<PraiseModel> data) {
        this.data = data;
    }
}
