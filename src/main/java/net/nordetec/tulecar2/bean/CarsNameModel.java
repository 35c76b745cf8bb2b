/*
 * Serializable car-name entry with three string fields, each null until set. MODEL_NAME keeps its
 * upper-case spelling in its getter and setter names.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;

/**
 * <p>Desc : 汽车名称</p>
 */
public class CarsNameModel implements Serializable {

    private String moid;
    private String MODEL_NAME;
    private String carId;

    public String getMoid() {
        return moid;
    }

    public void setMoid(String moid) {
        this.moid = moid;
    }

    public String getMODEL_NAME() {
        return MODEL_NAME;
    }

    public void setMODEL_NAME(String MODEL_NAME) {
        this.MODEL_NAME = MODEL_NAME;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
