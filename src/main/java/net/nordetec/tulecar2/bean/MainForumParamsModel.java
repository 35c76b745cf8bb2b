/*
 * Holds two lists of ForumParamsElementModle, myForum and myConForum, by reference, each null
 * until set. Unlike most beans here, it does not implement Serializable.
 */
package net.nordetec.tulecar2.bean;

import java.util.List;

public class MainForumParamsModel {
    private List<ForumParamsElementModle> myForum;
    private List<ForumParamsElementModle> myConForum;

    public List<ForumParamsElementModle> getMyForum() {
        return myForum;
    }

    public void setMyForum(List<ForumParamsElementModle> myForum) {
        this.myForum = myForum;
    }

    public List<ForumParamsElementModle> getMyConForum() {
        return myConForum;
    }

    public void setMyConForum(List<ForumParamsElementModle> myConForum) {
        this.myConForum = myConForum;
    }
}
