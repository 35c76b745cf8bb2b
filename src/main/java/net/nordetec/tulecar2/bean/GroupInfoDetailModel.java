/*
 * Serializable detail record for one car group: ids, name, icon, description, province and city,
 * two counts, creation time, a join string, the admin user, the creator, the member list and a
 * distance. The counts, join and distance are strings. The creator and the members are
 * UserInfoModel objects, and the member list is stored and returned as the same reference. Fields
 * are declared in three places among the accessors, which has no effect at runtime, and every
 * field is null until set.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;
import java.util.List;

public class GroupInfoDetailModel implements Serializable {
    private String groupId;//车群编号
    private String rlGroupId;//关联群编号
    private String groupName;//车群名称
    private String groupIcon;//车群icon
    private String groupDesc;

    /**
     * This setter appears before the field it writes. Java allows this because fields belong to
     * the whole class, not to the position where they are declared.
     */
    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    private String provinceName;
    private String cityName;
    private String groupCount;//群人数
    private String groupCreateTime;//车群创建时间
    /**
     * Membership status held as a string, not a boolean, so callers must compare it against the
     * exact values they receive.
     */
    private String join;
    /**
     * groupCount and currentCount are independent strings, and nothing here keeps one within the
     * other.
     */
    private String currentCount;//当前群人数
    private String adminUser;//群管理员

    public String getAdminUser() {
        return adminUser;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRlGroupId() {
        return rlGroupId;
    }

    public void setRlGroupId(String rlGroupId) {
        this.rlGroupId = rlGroupId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupCreateTime() {
        return groupCreateTime;
    }

    public void setGroupCreateTime(String groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    public String getJoin() {
        return join;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    /**
     * createUser is a single UserInfoModel. groupUser may be null or empty and is returned without
     * copying.
     */
    private UserInfoModel createUser;
    private List<UserInfoModel> groupUser;
    /**
     * Distance is plain text, and no unit or formatting is applied here.
     */
    private String distance;

    public UserInfoModel getCreateUser() {
        return createUser;
    }

    public void setCreateUser(UserInfoModel createUser) {
        this.createUser = createUser;
    }

    public List<UserInfoModel> getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(List<UserInfoModel> groupUser) {
        this.groupUser = groupUser;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }
}
