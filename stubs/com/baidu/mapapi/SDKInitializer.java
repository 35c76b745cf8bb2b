package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's SDKInitializer: no map service runs here; it only keeps the
 * context for BMapManager.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.context = context;
    }
}
