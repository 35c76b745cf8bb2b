/*
 * Payload wrapper whose data field holds the list of ProvinceModel entries; it is null until set.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;
import net.nordetec.tulecar2.bean.ProvinceModel;

/**
 * Desc : 省份列表
 */
public class ProvinceListBean implements Serializable {
    private List<ProvinceModel> data;

    public List<ProvinceModel> getData() {
        return data;
    }

    public void setData(List<ProvinceModel> data) {
        this.data = data;
    }
}
