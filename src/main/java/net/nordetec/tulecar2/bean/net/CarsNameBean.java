/*
 * Holds one brand entry of a car-model name response: brand name, logo address, index letter and a
 * list of CarsNameModel items. The accessors keep the upper-case underscore spelling, for example
 * getMAKE_NAME, so property names match the fields exactly.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.CarsNameModel;

/**
 * 获取车型名称
 */
public class CarsNameBean implements Serializable {
    /**
     * 品牌名称
     */
    private String MAKE_NAME;
    /**
     * 车标地址
     */
    private String CAR_IMG;
    /**
     * 车型名称
     */
    private List<CarsNameModel> MODEL_NAME_LIST;
    /**
     * 索引字母
     */
    private String FIRST_LETTER;

    public String getMAKE_NAME() {
        return MAKE_NAME;
    }

    public void setMAKE_NAME(String MAKE_NAME) {
        this.MAKE_NAME = MAKE_NAME;
    }

    public String getCAR_IMG() {
        return CAR_IMG;
    }

    public void setCAR_IMG(String CAR_IMG) {
        this.CAR_IMG = CAR_IMG;
    }

    /**
     * Returns the stored list itself, not a copy, and null if setMODEL_NAME_LIST was never called.
     */
    public List<CarsNameModel> getMODEL_NAME_LIST() {
        return MODEL_NAME_LIST;
    }

    public void setMODEL_NAME_LIST(List<CarsNameModel> MODEL_NAME_LIST) {
        this.MODEL_NAME_LIST = MODEL_NAME_LIST;
    }

    public String getFIRST_LETTER() {
        return FIRST_LETTER;
    }

    public void setFIRST_LETTER(String FIRST_LETTER) {
        this.FIRST_LETTER = FIRST_LETTER;
    }
}
