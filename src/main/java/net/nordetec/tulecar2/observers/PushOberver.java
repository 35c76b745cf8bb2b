/*
 * Static registry of push listeners kept in a CopyOnWriteArrayList, so callers that iterate
 * getList see a stable snapshot while others add or remove listeners.
 */
package net.nordetec.tulecar2.observers;

import java.util.concurrent.CopyOnWriteArrayList;

import net.nordetec.tulecar2.listener.PushObserverListener;

/**
 * 推送监听管理者
 */
public class PushOberver {

    private static CopyOnWriteArrayList<PushObserverListener> list = new CopyOnWriteArrayList<>();

    public static void setList(CopyOnWriteArrayList<PushObserverListener> list) {
        // Replaces the whole list; listeners added earlier stay in the old one.
        PushOberver.list = list;
    }

    private PushOberver() {

    }

    public static void add(PushObserverListener pushObserverListener) {

        list.add(pushObserverListener);
    }

    public static void remove(PushObserverListener pushObserverListener) {

        list.remove(pushObserverListener);
    }

    public static CopyOnWriteArrayList<PushObserverListener> getList() {
        return list;
    }
}
