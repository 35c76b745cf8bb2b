package net.nordetec.tulecar2.bean;

/**
 * Desc : 好友申请的状态,按 ordinal 存进 TbNewFriendsMsg.status
 */
public enum InviteMessageStatus {
    BEINVITEED,//收到申请
    BEAGREED,//对方同意了我的申请
    AGREED,//我同意了
    REFUSED//我拒绝了
}
