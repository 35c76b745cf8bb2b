/*
 * One family (chat group) with its group id, name and whether the user joined it, plus the
 * client-side title fields for drawing the list in groups. It is Serializable so it can be written
 * whole.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;

/**
 * Desc : 车友家族(群)
 * title 和 show 只在客户端用:分组标题和是否显示标题。
 */
public class MainFamilyGroupModel implements Serializable {
    private String rlGroupId;//关联群编号
    private String groupName;//群名称
    /**
     * Kept as a String rather than a boolean, so it holds whatever value the parser gives it.
     */
    private String join;//是否加入
    private String title;//分组标题
    /**
     * Defaults to false, so an entry shows no group title until a caller sets it.
     */
    private boolean show;//是否显示标题

    public String getRlGroupId() {
        return rlGroupId;
    }

    public void setRlGroupId(String rlGroupId) {
        this.rlGroupId = rlGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getJoin() {
        return join;
    }

    public void setJoin(String join) {
        this.join = join;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
