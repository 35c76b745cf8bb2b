/*
 * Serializable car record made of five string fields, all null until set. They are read and
 * written only through plain accessors, with no validation or conversion.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;

/**
 * Desc : 我的车库车型
 */
public class CarkuModel implements Serializable {
    private String modelName;//车型名称
    private String carImg;
    private String carNo;
    /**
     * Kept as a raw string and never parsed or checked here, so callers must interpret its value.
     */
    private String carNow;
    private String carId;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarNow() {
        return carNow;
    }

    public void setCarNow(String carNow) {
        this.carNow = carNow;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
