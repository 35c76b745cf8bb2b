/*
 * Hands push messages to every registered PushObserverListener on the main thread. PushMessage may
 * be called from any thread; it posts the model through a main-looper Handler, whose
 * dispatchMessage passes it to each listener in PushOberver.getList().
 */
package net.nordetec.tulecar2.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.listener.PushObserverListener;
import net.nordetec.tulecar2.observers.PushOberver;

/**
 * 消息推送
 * 使用观察者
 */
public class PushUtils {
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            MessageModel messageModel = (MessageModel) msg.obj;
            for (PushObserverListener p : PushOberver.getList()) {
                p.PushMessage(messageModel);
            }
        }
    };

    public static void PushMessage(MessageModel messageModel) {
        Message msg = Message.obtain();
        msg.what = 100;
        msg.obj = messageModel;
        handler.sendMessage(msg);
    }


}
