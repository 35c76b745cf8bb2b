/*
 * One forum entry of the home page's forum list, Serializable so it can be written whole.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;

/**
 * Desc : 首页论坛条目
 * title 和 show 只在客户端用:分组标题和是否显示标题。
 */
public class ForumParamsElementModle implements Serializable {
    private String fId;//论坛编号
    private String fName;//论坛名称
    private String title;//分组标题
    /**
     * Defaults to false, so an entry shows no group title until a caller sets it to true.
     */
    private boolean show;//是否显示标题

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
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
