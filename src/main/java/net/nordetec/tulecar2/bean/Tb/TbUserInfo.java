/*
 * Maps the xUtils table user_info, keyed by loginId, to a Serializable bean. RaiderComment also
 * uses it as the author of a comment. Every column is a String, so flags and levels such as
 * gender, isAuto and vipLevel are compared as text, not numbers. Being Serializable lets a whole
 * instance travel in an Intent or Bundle.
 */
package net.nordetec.tulecar2.bean.Tb;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Desc : 当前登录用户,表 user_info,以 loginId 为主键(不自增)。
 * 登录返回的 userInfo 和群成员也解析成它。
 */
@Table(name = "user_info")
public class TbUserInfo implements Serializable {
    /**
     * The caller must set it before saving because autoGen is false. Saving a second instance with
     * the same loginId targets the same row.
     */
    @Column(name = "loginId", isId = true, autoGen = false)
    private String loginId;//登录账号
    @Column(name = "userIndex")
    private String userIndex;//用户编号
    @Column(name = "userName")
    private String userName;//昵称
    @Column(name = "userIcon")
    private String userIcon;//头像
    /**
     * Stored as text, so a check has to compare strings such as "1".equals(gender) rather than
     * numbers.
     */
    @Column(name = "gender")
    private String gender;//性别 1男 0女
    @Column(name = "birthDay")
    private String birthDay;//生日
    @Column(name = "cityName")
    private String cityName;
    /**
     * Separate column from plateNumber; the two are not kept in step here.
     */
    @Column(name = "carNumber")
    private String carNumber;//车牌号
    @Column(name = "plateNumber")
    private String plateNumber;//车牌号
    /**
     * Text flag like the others; a null value simply means the response did not carry it.
     */
    @Column(name = "isAuto")
    private String isAuto;//是否加V
    @Column(name = "vipLevel")
    private String vipLevel;//会员等级

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(String userIndex) {
        this.userIndex = userIndex;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
