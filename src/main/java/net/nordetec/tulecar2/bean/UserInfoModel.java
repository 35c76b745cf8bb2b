/*
 * Serializable holder for user entries from several server lists. FriendListParamsBean,
 * GetGroupAdminUserDataParams, GetUsersParamsDataBean, SelectForumUserParamsBean and
 * ListCommentParamsDataBean all use it. It is not a database table, so nothing here is persisted.
 * Every field is a String, so the flags are tested as text, for example "1".equals(getIsFriend()).
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;

/**
 * Desc : 用户信息(好友、群成员、论坛用户、附近的人)
 * isAuth 是认证标记;isAuto 在群成员里也是认证标记("1"/"2"),添加/删除的格子也用它做标记。
 */
public class UserInfoModel implements Serializable {
    private String loginId;//登录账号
    private String userName;//昵称
    private String userIcon;//头像
    /**
     * Separate from isAuto; each list's response decides which of the two is filled.
     */
    private String isAuth;//是否认证
    /**
     * Per the class note, grid cells for adding or removing members reuse this field as a marker.
     * Code reading it must tell those cells from real users.
     */
    private String isAuto;//是否加V
    private String isFriend;//是否好友 1是 0否
    private String gender;//性别
    /**
     * Kept as the text the server sends; no distance is computed here.
     */
    private String distance;//距离
    private String modelName;//车型名称
    /**
     * Plate number as text. It is a separate field from modelName, which holds the car model name.
     */
    private String carNo;//车牌号
    private String vipLevel;//会员等级

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
