/*
 * Maps one row of the common_city table for the xUtils database layer. Each annotated field binds
 * to the column of the same name, with cityId as the primary key, and the getters and setters are
 * plain accessors with no checks.
 */
package net.nordetec.tulecar2.bean.Tb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "common_city")
public class TbCityInfo {
    @Column(name = "cityId", isId = true)
    private int cityId;
    @Column(name = "cityName")
    private String cityName;
    /**
     * provinceId is kept as a String while cityId is an int, so matching a city to a province id
     * needs a conversion on one side.
     */
    @Column(name = "provinceId")
    private String provinceId;
    @Column(name = "indexPY")
    private String indexPY;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getIndexPY() {
        return indexPY;
    }

    public void setIndexPY(String indexPY) {
        this.indexPY = indexPY;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
