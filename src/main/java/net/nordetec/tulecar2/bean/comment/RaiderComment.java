/*
 * Serializable comment with its author and nested replies. Unlike ListCommentParamsDataBean, the
 * author here is a TbUserInfo and the reply list is named commentReply. The two shapes are not
 * interchangeable when parsing.
 */
package net.nordetec.tulecar2.bean.comment;

import java.io.Serializable;
import java.util.List;
import net.nordetec.tulecar2.bean.Tb.TbUserInfo;

/**
 * Desc : 评论及其回复列表
 */
public class RaiderComment implements Serializable {
    private String commentId;
    private String commentContent;
    private String publishTime;
    /**
     * Text count set independently of commentReply. Nothing here keeps it equal to the list size.
     */
    private String commentReplyNum;//回复数
    private TbUserInfo user;
    /**
     * Stays null until set, so callers should check it before iterating.
     */
    private List<CommentReply> commentReply;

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

    public String getCommentReplyNum() {
        return commentReplyNum;
    }

    public void setCommentReplyNum(String commentReplyNum) {
        this.commentReplyNum = commentReplyNum;
    }

    public TbUserInfo getUser() {
        return user;
    }

    public void setUser(TbUserInfo user) {
        this.user = user;
    }

    public List<CommentReply> getCommentReply() {
        return commentReply;
    }

    public void setCommentReply(List<CommentReply> commentReply) {
        this.commentReply = commentReply;
    }
}
