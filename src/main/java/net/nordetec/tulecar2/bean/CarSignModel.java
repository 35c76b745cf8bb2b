/*
 * Serializable pairing of a first-letter string with the list of CarsNameBean entries filed under
 * it. Both fields are null until set, and the list is stored and returned as the same reference.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.net.CarsNameBean;

public class CarSignModel implements Serializable {

    private String FIRST_LETTER;
    private List<CarsNameBean> MAKE_NAME_LIST;

    public String getFIRST_LETTER() {
        return FIRST_LETTER;
    }

    public void setFIRST_LETTER(String FIRST_LETTER) {
        this.FIRST_LETTER = FIRST_LETTER;
    }

    public List<CarsNameBean> getMAKE_NAME_LIST() {
        return MAKE_NAME_LIST;
    }

    public void setMAKE_NAME_LIST(List<CarsNameBean> MAKE_NAME_LIST) {
        this.MAKE_NAME_LIST = MAKE_NAME_LIST;
    }
}
