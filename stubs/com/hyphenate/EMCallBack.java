package com.hyphenate;

/** Stand-in for the chat SDK's result callback; called on the SDK's own thread. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
