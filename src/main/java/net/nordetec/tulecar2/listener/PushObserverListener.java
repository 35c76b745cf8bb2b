/*
 * Callback that receives each pushed MessageModel.
 */
package net.nordetec.tulecar2.listener;

import net.nordetec.tulecar2.bean.MessageModel;

/**
 * 推送消息回调
 */
public interface PushObserverListener {
    void PushMessage(MessageModel model);
}
