package net.nordetec.tulecar2.bean;

import java.io.Serializable;

/**
 * Desc : 论坛详情头部的 card
 */
public class ForumDetailTopModel implements Serializable {
    /**
     * Both fields are null until they are set.
     */
    private String forumCardId;
    private String forumCardTitle;

    public String getForumCardId() {
        return forumCardId;
    }

    public void setForumCardId(String forumCardId) {
        this.forumCardId = forumCardId;
    }

    public String getForumCardTitle() {
        return forumCardTitle;
    }

    public void setForumCardTitle(String forumCardTitle) {
        this.forumCardTitle = forumCardTitle;
    }
}
