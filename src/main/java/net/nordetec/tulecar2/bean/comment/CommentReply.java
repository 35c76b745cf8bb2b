/*
 * Carries one reply under a comment as a Serializable value object. Fields prefixed reply and
 * byReply each hold a name, VIP level, user index and id, next to commentId, content and
 * publishTime. Three constructors fill different subsets, and every field a constructor skips
 * stays null until its setter runs; no value is validated anywhere.
 */
package net.nordetec.tulecar2.bean.comment;

import java.io.Serializable;

public class CommentReply implements Serializable {
    /**
     * All eleven fields are Strings, including the VIP levels, user indexes and publishTime, so
     * any numeric or date handling falls to callers.
     */
    private String replyName, replyVipLevel, replyUserIndex, replyId,
            byReplyName, byReplyVipLevel, byReplyUserIndex, byReplyId, commentId, content, publishTime;
    /**
     * Sets six fields and leaves the VIP levels, user indexes and publishTime null. The parameter
     * order starts with byReplyId and ends with replyId, and all six are Strings, so swapped
     * arguments compile without any warning.
     */
    public CommentReply(String byReplyId, String byReplyName, String commentId, String content, String replyName,
                        String replyId) {
        super();
        this.byReplyName = byReplyName;
        this.byReplyId = byReplyId;
        this.commentId = commentId;
        this.content = content;
        this.replyName = replyName;
        this.replyId = replyId;
    }

    /**
     * Leaves every field null, for callers that fill the object through the setters.
     */
    public CommentReply() {
    }

    /**
     * Fills only byReplyId, byReplyName and commentId, leaving the reply-side fields, content and
     * publishTime null.
     */
    public CommentReply(String byReplyId, String byReplyName, String commentId) {
        super();
        this.byReplyName = byReplyName;
        this.byReplyId = byReplyId;
        this.commentId = commentId;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyVipLevel(String replyVipLevel) {
        this.replyVipLevel = replyVipLevel;
    }

    public String getReplyVipLevel() {
        return replyVipLevel;
    }

    public void setReplyUserIndex(String replyUserIndex) {
        this.replyUserIndex = replyUserIndex;
    }

    public String getReplyUserIndex() {
        return replyUserIndex;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setByReplyName(String byReplyName) {
        this.byReplyName = byReplyName;
    }

    public String getByReplyName() {
        return byReplyName;
    }

    public void setByReplyVipLevel(String byReplyVipLevel) {
        this.byReplyVipLevel = byReplyVipLevel;
    }

    public String getByReplyVipLevel() {
        return byReplyVipLevel;
    }

    public void setByReplyUserIndex(String byReplyUserIndex) {
        this.byReplyUserIndex = byReplyUserIndex;
    }

    public String getByReplyUserIndex() {
        return byReplyUserIndex;
    }

    public void setByReplyId(String byReplyId) {
        this.byReplyId = byReplyId;
    }

    public String getByReplyId() {
        return byReplyId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
