/*
 * The result of an account operation, called on the main thread by ChatAccountHandler.
 */
package net.nordetec.tulecar2.utils.chat;

/*
 * Description: 环信账号管理回调接口
 */
public interface ChatAccountUtilsCallBack {

    public void success();

    public void onFail();

}
