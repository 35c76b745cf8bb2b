/*
 * Wraps a list of MainFamilyModel entries under one data field. The class is Serializable, and the
 * list is stored and returned as the same reference.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.MainFamilyModel;

/**
 * 我的车系
 */
public class MyCarFamilyBean implements Serializable {
    private List<MainFamilyModel> data;

    public List<MainFamilyModel> getData() {
        return data;
    }

    public void setData(List<MainFamilyModel> data) {
        this.data = data;
    }
}
