/*
 * Serializable container of two independent lists, praise entries and forum cards. Each is stored
 * and returned as the same reference and is null until set, and nothing keeps the two lists
 * aligned or the same size.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;
import java.util.List;

public class PublishListModel implements Serializable {

    private List<PraiseModel> praiseData;

    private List<ForumCardModel> forumCardData;

    public List<PraiseModel> getPraiseData() {
        return praiseData;
    }

    public void setPraiseData(List<PraiseModel> praiseData) {
        this.praiseData = praiseData;
    }

    public List<ForumCardModel> getForumCardData() {
        return forumCardData;
    }

    public void setForumCardData(List<ForumCardModel> forumCardData) {
        this.forumCardData = forumCardData;
    }
}
