/*
 * One car review with its author's name, icon and auth flag, the car type, price, fuel use and
 * place of purchase, the best and worst points, its images and its view, useful and comment
 * counts. Numbers such as the price and the counts are kept as Strings, so they are shown as they
 * arrive without parsing. The class is Serializable, and so is ImageModel, so a whole review with
 * its images can be written with Java serialization.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Desc : 口碑
 */
public class PraiseModel implements Serializable {
    private String praiseId;//口碑编号
    /**
     * The author's avatar path.
     */
    private String userIcon;
    private String userName;
    private String carType;//车型名称
    /**
     * The author's auth flag, kept as a String like EaseUser's.
     */
    private String isAuth;
    private String carPrice;//裸车价格
    private String oilWear;//油耗
    private String buyPlace;//购车地点
    private String satisfied;//最满意
    private String noSatisfied;//最不满意
    /**
     * Stays null until set, so callers must not assume an empty list.
     */
    private List<ImageModel> images;
    private String lookNum;//浏览数
    private String thumb;//有用数
    private String commentCount;//评论数
    /**
     * Kept as the String it arrives as, not parsed into a date.
     */
    private String createTime;

    public String getPraiseId() {
        return praiseId;
    }

    public void setPraiseId(String praiseId) {
        this.praiseId = praiseId;
    }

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

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getOilWear() {
        return oilWear;
    }

    public void setOilWear(String oilWear) {
        this.oilWear = oilWear;
    }

    public String getBuyPlace() {
        return buyPlace;
    }

    public void setBuyPlace(String buyPlace) {
        this.buyPlace = buyPlace;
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

    public List<ImageModel> getImages() {
        // Returns the held list itself, so changing it changes this review.
        return images;
    }

    public void setImages(List<ImageModel> images) {
        // Stores the given list without copying it.
        this.images = images;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
