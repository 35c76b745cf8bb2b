/*
 * User detail payload: profile fields plus carKu, a list of CarkuModel entries. All scalars are
 * Strings as the server sends them.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;
import net.nordetec.tulecar2.bean.CarkuModel;

/**
 * Desc : 用户详情,carKu 为车库
 */
public class UserViewParamsBean implements Serializable {
    private String userName;
    private String userIcon;
    private String gender;
    private String birthDay;
    private String plateNumber;
    private String carName;
    private String carType;
    /**
     * Text flag compared by value; null means the response omitted it.
     */
    private String isAuth;
    /**
     * List of CarkuModel entries; null until set, so check it before use.
     */
    private List<CarkuModel> carKu;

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

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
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

    public List<CarkuModel> getCarKu() {
        return carKu;
    }

    public void setCarKu(List<CarkuModel> carKu) {
        this.carKu = carKu;
    }
}
