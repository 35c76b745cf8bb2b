package net.nordetec.tulecar2.utils.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/*
 * Description: 环信群组操作处理器
 */
public class ChatGroupHandler extends Handler{

    public ChatGroupHandler(Looper looper) {
        super(looper);
    }

    /**
     * No what value is matched. Every message only has its map cleared, so obj must be a non-null
     * Map.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        Map<String, Object> map = (Map<String, Object>) msg.obj;
        switch (msg.what){
            default:
                break;
        }
        map.clear();
    }
}
