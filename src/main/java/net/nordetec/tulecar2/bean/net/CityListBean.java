/*
 * Payload wrapper whose data field holds the list of CityModel entries; it is null until set.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;
import net.nordetec.tulecar2.bean.CityModel;

/**
 * Desc : 城市列表
 */
public class CityListBean implements Serializable {
    private List<CityModel> data;

    public List<CityModel> getData() {
        return data;
    }

    public void setData(List<CityModel> data) {
        this.data = data;
    }
}
