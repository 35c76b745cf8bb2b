package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's BMapManager: hands out the context given to
 * SDKInitializer.initialize.
 */
public class BMapManager {

    static Context context;

    public static Context getContext() {
        return context;
    }
}
