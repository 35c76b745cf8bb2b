/*
 * Serializable container of three lists: forum cards, collected forums and praise entries. Each
 * list is returned as the stored reference and is null until set, so callers must null-check it
 * before iterating.
 */
package net.nordetec.tulecar2.bean;

import java.io.Serializable;
import java.util.List;

public class CollectListModel implements Serializable {
    /**
     * Nothing here relates the three lists, and each can be empty or null on its own.
     */
    private List<ForumCardModel> myConForumCard;
    private List<CollectForumModel> myConForum;
    private List<PraiseModel> myPraise;

    public List<PraiseModel> getMyPraise() {
        return myPraise;
    }

    public void setMyPraise(List<PraiseModel> myPraise) {
        this.myPraise = myPraise;
    }

    public List<ForumCardModel> getMyConForumCard() {
        return myConForumCard;
    }

    public void setMyConForumCard(List<ForumCardModel> myConForumCard) {
        this.myConForumCard = myConForumCard;
    }

    public List<CollectForumModel> getMyConForum() {
        return myConForum;
    }

    public void setMyConForum(List<CollectForumModel> myConForum) {
        this.myConForum = myConForum;
    }
}
