/*
 * Holds one forum's data from a lookup by forum id: id, name, image, admin, creator, concern
 * value, card count, car type id and name, plus two lists, the top items as ForumDetailTopModel
 * and the cards as ForumCardModel. All scalar values are Strings, forumCardNum included, so counts
 * need parsing before arithmetic. The accessors store and return references unchanged, with no
 * copying and no defaults for null.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.ForumCardModel;
import net.nordetec.tulecar2.bean.ForumDetailTopModel;

public class SelectForumByForumIdDataParamsBean implements Serializable {
    private String forumAdmin;
    private String forumCardNum;
    /**
     * forumCardTop and forumCardData are independent lists of different element types. Both are
     * null until set, so code iterating either one must check for null first.
     */
    private List<ForumDetailTopModel> forumCardTop;
    private String forumId;
    private String forumConcern;
    private List<ForumCardModel> forumCardData;
    private String forumCreate;
    private String forumImg;

    /**
     * forumName, carTypeName and carType are declared apart from the other fields, but their
     * accessors work the same way.
     */
    private String forumName;
    private String carTypeName;
    private String carType;

    public String getForumImg() {
        return forumImg;
    }

    public void setForumImg(String forumImg) {
        this.forumImg = forumImg;
    }

    public String getForumCreate() {
        return forumCreate;
    }

    public void setForumCreate(String forumCreate) {
        this.forumCreate = forumCreate;
    }

    public List<ForumCardModel> getForumCardData() {
        return forumCardData;
    }

    public void setForumCardData(List<ForumCardModel> forumCardData) {
        this.forumCardData = forumCardData;
    }

    /**
     * forumConcern is returned as raw text; any yes/no reading of it is left to callers.
     */
    public String getForumConcern() {
        return forumConcern;
    }

    public void setForumConcern(String forumConcern) {
        this.forumConcern = forumConcern;
    }

    /**
     * forumCardNum is text, for example "12", and must be parsed before comparing or adding; a
     * non-numeric value fails at that parse.
     */
    public String getForumCardNum() {
        return forumCardNum;
    }

    public void setForumCardNum(String forumCardNum) {
        this.forumCardNum = forumCardNum;
    }

    public List<ForumDetailTopModel> getForumCardTop() {
        return forumCardTop;
    }

    public void setForumCardTop(List<ForumDetailTopModel> forumCardTop) {
        this.forumCardTop = forumCardTop;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumAdmin() {
        return forumAdmin;
    }

    public void setForumAdmin(String forumAdmin) {
        this.forumAdmin = forumAdmin;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
