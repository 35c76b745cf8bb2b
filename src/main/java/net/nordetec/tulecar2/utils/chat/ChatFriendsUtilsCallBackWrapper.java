/*
 * Does nothing in every method, so callers can override only the ChatFriendsUtilsCallBack methods
 * they need.
 */
package net.nordetec.tulecar2.utils.chat;

import java.util.List;

/*
 * Description: 环信好友管理回调接口的空实现
 */
public class ChatFriendsUtilsCallBackWrapper implements ChatFriendsUtilsCallBack {

    public void getFrinds(List<String> usernames){}

    public void succeess(){}

    public void onFail(){}
}
