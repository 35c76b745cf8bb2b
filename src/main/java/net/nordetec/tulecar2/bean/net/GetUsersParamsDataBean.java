/*
 * Payload of a batch lookup that returns users and groups side by side in two separate lists.
 * Either list stays null until set.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;
import net.nordetec.tulecar2.bean.UserInfoModel;

/**
 * Desc : 批量查询的用户和群
 */
public class GetUsersParamsDataBean implements Serializable {
    private List<UserInfoModel> users;
    /**
     * Parsed independently of users; nothing here pairs an entry in one list with an entry in the
     * other.
     */
    private List<GroupInfoModel> groups;

    public List<UserInfoModel> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfoModel> users) {
        this.users = users;
    }

    public List<GroupInfoModel> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupInfoModel> groups) {
        this.groups = groups;
    }
}
