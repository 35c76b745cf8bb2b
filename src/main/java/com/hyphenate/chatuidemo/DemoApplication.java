package com.hyphenate.chatuidemo;

import android.app.Application;

import com.hyphenate.chat.EMClient;

/**
 * Base of MyApplication: starts the chat client. FileUtils, SqlUtils and xUtils are set up after
 * this, in MyApplication, so nothing here may use them.
 */
public class DemoApplication extends Application {

    /**
     * The logged-in user's name, set at login and given to the chat service as the push nickname.
     */
    public static String currentUserNick = "";

    @Override
    public void onCreate() {
        super.onCreate();
        EMClient.getInstance().init(this);
    }
}
