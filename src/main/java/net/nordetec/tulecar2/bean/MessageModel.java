package net.nordetec.tulecar2.bean;

/**
 * Desc : 应用内推送消息,type 见 PushUtils
 */
public class MessageModel {
    private int type;//消息类型

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
