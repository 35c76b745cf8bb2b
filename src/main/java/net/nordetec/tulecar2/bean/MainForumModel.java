/*
 * Serializable item holding a car name, a my string and a show flag. show is a primitive boolean,
 * so it defaults to false, while the two strings default to null.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;

public class MainForumModel implements Serializable {

    private String carName;
    private String my;
    private boolean show;

    public String getMy() {
        return my;
    }

    public void setMy(String my) {
        this.my = my;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
