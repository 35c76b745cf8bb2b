/*
 * Wraps a response whose data field is a list of CarSignModel entries. The list is stored and
 * returned as given and is null until it is set.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.CarSignModel;

/**
 * 获取车型标签返回
 */
public class CarsSignBean implements Serializable {
    private List<CarSignModel> data;

    public List<CarSignModel> getData() {
        return data;
    }

    public void setData(List<CarSignModel> data) {
        this.data = data;
    }
}
