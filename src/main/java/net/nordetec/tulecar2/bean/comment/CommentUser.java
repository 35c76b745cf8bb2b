/*
 * Pairs the two users of a reply exchange, the reply side and the byReply side, each with a name,
 * VIP level, user index and id held as Strings. The only constructor sets the two names, and the
 * other six fields stay null until their setters are called. Unlike CommentReply it is not
 * Serializable and has no comment, content or time fields.
 */
package net.nordetec.tulecar2.bean.comment;

public class CommentUser {
    private String replyName, replyVipLevel, replyUserIndex, replyId,
            byReplyName, byReplyVipLevel, byReplyUserIndex, byReplyId;
    /**
     * Takes replyName first and byReplyName second, while the body assigns them in the opposite
     * order. Both are Strings, so swapped arguments compile silently. With no no-argument
     * constructor, every instance must start from these two names.
     */
    public CommentUser(String replyName, String byReplyName) {
        super();
        this.byReplyName = byReplyName;
        this.replyName = replyName;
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
}
