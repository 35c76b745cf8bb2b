package net.nordetec.tulecar2.bean.Tb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Row of table common_province (bundled tule.db). provinceId is the id column, the same id that
 * common_city rows carry as text.
 */
@Table(name = "common_province")
public class TbProvince {
    @Column(name = "provinceId", isId = true)
    private int provinceId;
    @Column(name = "provinceName")
    private String provinceName;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
