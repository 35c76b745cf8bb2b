/*
 * Callback passed through ChatGroupRunnable's reply map; it receives a list of strings.
 */
package net.nordetec.tulecar2.utils.chat;

import java.util.List;

public interface ChatGroupUtilsCallBack {
    void getFrinds(List<String> friends);
}
