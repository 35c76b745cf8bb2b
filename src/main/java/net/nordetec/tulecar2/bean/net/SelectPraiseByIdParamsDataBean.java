/*
 * Detail payload for one car review: the author's name and icon, the car, trip and oilWear
 * figures, and the satisfied and noSatisfied texts. It also carries the choice reason, images and
 * two flags. Every scalar is a String, so numbers and flags arrive and are compared as text.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;
import net.nordetec.tulecar2.bean.ImageModel;

/**
 * Desc : 口碑详情
 */
public class SelectPraiseByIdParamsDataBean implements Serializable {
    private String userIcon;
    private String userName;
    /**
     * Display name of the car model, not an id.
     */
    private String carType;//车型名称
    private String trip;
    private String oilWear;
    private String satisfied;
    private String noSatisfied;
    private String chooseReason;
    /**
     * ImageModel entries in the order the response lists them; null until set.
     */
    private List<ImageModel> images;
    private String thumb;
    /**
     * Text flag, so compare by string value and treat null as absent.
     */
    private String isConcern;

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public String getOilWear() {
        return oilWear;
    }

    public void setOilWear(String oilWear) {
        this.oilWear = oilWear;
    }

    public String getSatisfied() {
        return satisfied;
    }

    public void setSatisfied(String satisfied) {
        this.satisfied = satisfied;
    }

    public String getNoSatisfied() {
        return noSatisfied;
    }

    public void setNoSatisfied(String noSatisfied) {
        this.noSatisfied = noSatisfied;
    }

    public String getChooseReason() {
        return chooseReason;
    }

    public void setChooseReason(String chooseReason) {
        this.chooseReason = chooseReason;
    }

    public List<ImageModel> getImages() {
        return images;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(String isConcern) {
        this.isConcern = isConcern;
    }
}
