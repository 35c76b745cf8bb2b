/*
 * Wraps a list of CollectListModel entries under a single data field. The class is Serializable,
 * and the same list reference passes in and out.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.CollectListModel;

public class CollectListParamsBean implements Serializable {
    private List<CollectListModel> data;

    public List<CollectListModel> getData() {
        return data;
    }

    public void setData(List<CollectListModel> data) {
        this.data = data;
    }
}
