/*
 * A collected forum reduced to its id and name, Serializable so it can be written whole with Java
 * serialization.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;

/**
 * Desc : 收藏的论坛
 */
public class CollectForumModel implements Serializable {
    private String fId;//论坛编号
    private String fName;//论坛名称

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
}
