/*
 * Holds one city: its id, its name and the id of its province, the field ProvinceModel also
 * carries.
 */
package net.nordetec.tulecar2.bean;

/**
 * Desc : 城市
 */
public class CityModel {
    private String cityId;
    private String cityName;
    /**
     * The province this city belongs to, by id.
     */
    private String provinceId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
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
