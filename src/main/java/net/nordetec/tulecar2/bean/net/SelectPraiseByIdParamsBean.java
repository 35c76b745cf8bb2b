/*
 * Wraps a list of SelectPraiseByIdParamsDataBean entries, a type from this same package, under one
 * data field. The list passes in and out by reference.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

/**
 * 获取评价返回数据
 */
public class SelectPraiseByIdParamsBean implements Serializable {
    private List<SelectPraiseByIdParamsDataBean> data;

    public List<SelectPraiseByIdParamsDataBean> getData() {
        return data;
    }

    public void setData(List<SelectPraiseByIdParamsDataBean> data) {
        this.data = data;
    }
}
