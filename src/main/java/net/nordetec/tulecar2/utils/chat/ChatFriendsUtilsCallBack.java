/*
 * Called on the main thread by ChatFriendHandler, with the fetched contact names or with an
 * operation's outcome.
 */
package net.nordetec.tulecar2.utils.chat;

import java.util.List;

/*
 * Description: 环信好友管理回调接口
 */
public interface ChatFriendsUtilsCallBack {

    public void getFrinds(List<String> usernames);

    public void succeess();

    public void onFail();

}
