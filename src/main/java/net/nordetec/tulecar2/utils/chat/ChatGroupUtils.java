package net.nordetec.tulecar2.utils.chat;

import android.os.Looper;

import java.io.Serializable;

/**
 * 群组操作类
 */
public class ChatGroupUtils implements Serializable {

    /**
     * Operation code of ChatGroupRunnable that registers the group listener.
     */
    public static final int addGroupChangeListener = 35;//群组监听

    /**
     * Built on the main looper; ChatGroupRunnable posts to it when an operation is done.
     */
    public static ChatGroupHandler handler = new ChatGroupHandler(Looper.getMainLooper());//创建handler

    private static boolean listenerAdded = false;

    /**
     * Registers one ChatGroupChangeListener for the process, from a worker thread. ChatUtils.init
     * calls this at every chat login; the later calls do nothing, so events are not handled twice.
     */
    public static synchronized void addGroupChangeListener() {
        if (listenerAdded) return;
        listenerAdded = true;
        new Thread(new ChatGroupRunnable(addGroupChangeListener, null, null)).start();
    }
}
