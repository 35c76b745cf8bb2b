/*
 * Describes one group: identifiers, location, name, icon, counts, description, creation time,
 * several flags, the creating user, and the member users as TbUserInfo objects. Every scalar
 * value, the counts and distance included, is a String, so sorting or arithmetic needs parsing by
 * callers. The class is Serializable, but Java serialization of an instance succeeds only if
 * TbUserInfo is Serializable too, because createUser and groupUser are written along with it.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.Tb.TbUserInfo;

/**
 * 群组结构
 */
public class GroupInfoModel implements Serializable {
    /**
     * Seventeen String fields with no defaults or range checks. groupCount, currentCount, join,
     * create, adminUser and isFamily hold whatever text was set.
     */
    private String groupId, rlGroupId, provinceName, groupName, cityName, groupIcon, groupCount,
            currentCount, groupDesc, groupCreateTime, join, distance, shortIndex, create, adminUser, isFamily, userName;
    /**
     * createUser and groupUser are null until set. groupUser is stored and returned as the same
     * list reference, so a caller that edits the returned list changes this object's member list.
     */
    private TbUserInfo createUser;
    private List<TbUserInfo> groupUser;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAdminUser(String adminUser) {
        this.adminUser = adminUser;
    }

    public String getAdminUser() {
        return adminUser;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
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

    /**
     * getJoin returns the raw text, and nothing here turns it into a boolean, so a membership test
     * must compare strings.
     */
    public String getJoin() {
        return join;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public TbUserInfo getCreateUser() {
        return createUser;
    }

    public void setCreateUser(TbUserInfo createUser) {
        this.createUser = createUser;
    }

    public List<TbUserInfo> getGroupUser() {
        return groupUser;
    }

    public void setGroupUser(List<TbUserInfo> groupUser) {
        this.groupUser = groupUser;
    }

    /**
     * distance is text as well, so ordering groups by distance means parsing each value first; a
     * non-numeric value has to be handled at that point.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShortIndex() {
        return shortIndex;
    }

    public void setShortIndex(String shortIndex) {
        this.shortIndex = shortIndex;
    }

    /**
     * create is read back exactly as set, with no yes/no meaning applied here.
     */
    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getIsFamily() {
        return isFamily;
    }

    public void setIsFamily(String isFamily) {
        this.isFamily = isFamily;
    }
}
