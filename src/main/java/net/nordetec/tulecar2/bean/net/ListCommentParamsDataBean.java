/*
 * One comment as returned by the comment list: text, time, a UserInfoModel author and its replies.
 * This shape differs from RaiderComment, which has a TbUserInfo author and a reply list under
 * another name.
 */
package net.nordetec.tulecar2.bean.net;

import java.io.Serializable;
import java.util.List;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.comment.CommentReply;

/**
 * Desc : 评论,回复列表的键是 commmentReply
 */
public class ListCommentParamsDataBean implements Serializable {
    private String commentId;
    private String commentContent;
    private String publishTime;
    private UserInfoModel user;
    /**
     * The field name is what ties this list to the response key named in the class note. Keep this
     * exact spelling in the field and in its accessors when editing.
     */
    private List<CommentReply> commmentReply;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public UserInfoModel getUser() {
        return user;
    }

    public void setUser(UserInfoModel user) {
        this.user = user;
    }

    public List<CommentReply> getCommmentReply() {
        return commmentReply;
    }

    public void setCommmentReply(List<CommentReply> commmentReply) {
        this.commmentReply = commmentReply;
    }
}
