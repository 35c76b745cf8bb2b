/*
 * Wraps a list of GetUsersParamsDataBean entries in one data field. The element type comes from
 * this same package, without an import.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

public class GetUsersParamsBean implements Serializable {
    private List<GetUsersParamsDataBean> data;

    public List<GetUsersParamsDataBean> getData() {
        return data;
    }

    public void setData(List<GetUsersParamsDataBean> data) {
        this.data = data;
    }
}
