package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

/** Stand-in for the chat SDK's push settings: the nickname the chat service keeps for the user. */
public class EMPushManager {
    /** Blocking; false when the chat service could not be told. */
    public boolean updatePushNickname(String nickname) {
        try {
            EMClient.getInstance().call("nick", "nick", nickname);
            return true;
        } catch (HyphenateException e) {
            return false;
        }
    }
}
