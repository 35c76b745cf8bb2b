/*
 * Serializable forum post card with eleven string fields: title, author name and icon, car type,
 * id, three image URLs, comment count, creation time and an auth flag. Every value is kept as a
 * string and passed through the accessors unchanged, including the count and the flag. Any parsing
 * or formatting therefore happens in the code that reads these fields.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;

public class ForumCardModel implements Serializable {

    private String cardTitle;
    private String createIcon;
    private String createUser;
    private String carType;
    private String cardId;
    /**
     * Three separate image URL fields. Nothing here orders or links them, and any of them may be
     * null on its own.
     */
    private String cardImageUrl1;
    private String cardImageUrl2;
    private String cardImageUrl;
    /**
     * A count held as text. Code that converts it to a number must handle null or non-numeric
     * values.
     */
    private String commentCount;
    /**
     * Creation time is stored as an unparsed string.
     */
    private String createTime;
    /**
     * A flag held as a string, not a boolean, so comparisons must use the exact string values the
     * data supplies.
     */
    private String isAuth;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public void setCardImageUrl(String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public String getCardImageUrl1() {
        return cardImageUrl1;
    }

    public void setCardImageUrl1(String cardImageUrl1) {
        this.cardImageUrl1 = cardImageUrl1;
    }

    public String getCardImageUrl2() {
        return cardImageUrl2;
    }

    public void setCardImageUrl2(String cardImageUrl2) {
        this.cardImageUrl2 = cardImageUrl2;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCreateIcon() {
        return createIcon;
    }

    public void setCreateIcon(String createIcon) {
        this.createIcon = createIcon;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }
}
