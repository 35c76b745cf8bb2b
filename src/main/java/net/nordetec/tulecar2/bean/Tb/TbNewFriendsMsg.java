/*
 * Maps one row of the xUtils table new_friends_msg, an incoming friend or group request, to plain
 * fields. Each field is bound to its column by its @Column annotation, and xUtils builds and fills
 * instances from those bindings.
 */
package net.nordetec.tulecar2.bean.Tb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Desc : 新朋友申请消息,表 new_friends_msg,以 username(环信id)为主键。
 * status 为 InviteMessageStatus 的 ordinal;reason 是申请编号(applyId)。
 */
@Table(name = "new_friends_msg")
public class TbNewFriendsMsg {
    /**
     * Because autoGen is false, the caller must set username before saving. As the id column it
     * allows only one row per username.
     */
    @Column(name = "username", isId = true, autoGen = false)
    private String username;//环信id
    @Column(name = "time")
    private String time;//收到时间
    @Column(name = "reason")
    private String reason;//申请理由
    /**
     * Held as a plain int, so turning it back into a status value is left to the code that reads
     * it.
     */
    @Column(name = "status")
    private int status;//状态
    @Column(name = "groupid")
    private String groupid;//群id,个人申请为空
    /**
     * Lets rows received by different logged-in accounts share one table and be filtered per
     * account.
     */
    @Column(name = "loginId")
    private String loginId;//所属登录用户

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
