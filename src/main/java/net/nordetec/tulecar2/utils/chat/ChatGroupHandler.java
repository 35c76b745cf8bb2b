package net.nordetec.tulecar2.utils.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.Map;

/*
 * Description: 环信群组操作处理器
 */
public class ChatGroupHandler extends Handler{

    public ChatGroupHandler(Looper looper) {
        super(looper);
    }

    /**
     * Type 12 hands the fetched members to the callback's getFrinds (null when the fetch failed).
     * Every message then has its map cleared, so obj must be a non-null Map.
     */
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        Map<String, Object> map = (Map<String, Object>) msg.obj;
        ChatGroupUtilsCallBack ca = (ChatGroupUtilsCallBack) map.get("Call");
        switch (msg.what){
            case 12://获取群成员
                if (ca != null) {
                    ca.getFrinds((List<String>) map.get("members"));
                }
                break;
            default:
                break;
        }
        map.clear();
    }
}
