/*
 * Keeps a static in-memory contact map that is loaded lazily from SqlUtils once the chat client
 * reports a previous login. Each stored TbUser row becomes an EaseUser with avatar, nickname and
 * an index letter; four fixed item names get an empty letter. saveContact writes one contact to
 * both the cached map and the database, so getContactList must have filled the cache first. init
 * registers the friend and group change listeners. setUserInitialLetter derives the letter from
 * the nickname, or from the username when the nickname is empty.
 */
package net.nordetec.tulecar2.utils.chat;

import android.os.Environment;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.Tb.TbUser;
import net.nordetec.tulecar2.utils.SqlUtils;

import org.xutils.common.util.LogUtil;

public class ChatUtils {

    /**
     * Null until the first load that gets a non-null list; getContactList fills it and saveContact
     * adds to it.
     */
    private static Map<String, EaseUser> contactList;

    public static void init(){
        ChatFriendsUtils.setContactListener();
        ChatGroupUtils.addGroupChangeListener();
    }
    /**
     * 获取好友列表
     * @return
     */
    public static Map<String, EaseUser> getContactList() {
        // Loads only once per process: after contactList is set, later database changes show up
        // only through saveContact.
        if (isLoggedIn() && contactList == null) {
            List<TbUser> contacts = SqlUtils.findContactAll();
            // A null result leaves the cache null, so the next call tries the database again.
            if (contacts != null) {
                // Hashtable rejects null keys and values, so a row with a null username throws by
                // the put at the latest; the catch logs it and skips that row.
                Map<String, EaseUser> users = new Hashtable<>();
                EaseUser user = null;
                for (TbUser u : contacts) {
                    try {
                        user = new EaseUser(u.getUsername());
                        user.setAvatar(u.getAvatar());
                        user.setNickname(u.getNick());

                        // The user is put into the map before its letter is set; the same object
                        // is changed afterwards, so the stored entry receives the letter.
                        users.put(u.getUsername(), user);

                        String username = u.getUsername();
                        // 特殊条目不设置首字母
                        // "申请与通知"
                        if (username.equals("item_new_friends")) {
                            user.setInitialLetter("");
                        }
                        // "群聊"
                        else if (username.equals("item_groups")) {
                            user.setInitialLetter("");
                        }
                        // 聊天室
                        else if (username.equals("item_chatroom")){
                            user.setInitialLetter("");
                        }
                        // "Robot"
                        else if (username.equals("item_robots")){
                            user.setInitialLetter("");
                        }
                        else {
                            setUserInitialLetter(user);
                        }

                    } catch (Exception e) {
                        LogUtil.e("dfd",e);
                    }
                }
                // The cache is assigned only after every row has been processed, so a partly built
                // map is never visible through the field.
                contactList = users;
            }
        }

        // When nothing is loaded, a fresh empty Hashtable is returned each time, and anything put
        // into it is lost.
        return contactList == null ? new Hashtable<String, EaseUser>() : contactList;
    }

    /**
     * save contact
     * 
     * @param user
     */
    public void saveContact(EaseUser user) {
        // Requires the cache to be loaded first; while contactList is null this line throws
        // NullPointerException and nothing reaches the database.
        ChatUtils.contactList.put(user.getUsername(), user);
        TbUser u = new TbUser();
        u.setUsername(user.getUsername());
        u.setAvatar(user.getAvatar());
        u.setNick(user.getNick());
        SqlUtils.saveContact(u);
    }


    public static boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Example: a nickname starting with a digit gets "#". An empty nickname falls back to the
     * username. A first character whose pinyin token does not begin with a letter A to Z also gets
     * "#".
     */
    public static void setUserInitialLetter(EaseUser user) {
        String initialLetter = "#";
        class GetInitialLetter{
            String getLetter(String name){
                String letter = "#";
                if (TextUtils.isEmpty(name)) {
                    return letter;
                }
                char c = name.toLowerCase().charAt(0);
                if (!Character.isDigit(c)) {
                    // Only the first character is converted; its first token's target supplies the
                    // letter, upper-cased.
                    ArrayList<HanziToPinyin.Token> l = HanziToPinyin.getInstance().get(name.substring(0, 1));
                    if(l != null && l.size() > 0 && l.get(0).target.length() > 0){
                        HanziToPinyin.Token token = l.get(0);
                        String str = token.target.substring(0, 1).toUpperCase();
                        char c1 = str.charAt(0);
                        if(c1 < 'A' || c1 > 'Z'){
                            return letter;
                        }
                        letter = str;
                    }
                }
                return letter;
            }
        }
        if (!TextUtils.isEmpty(user.getNick())) {
            initialLetter = new GetInitialLetter().getLetter(user.getNick());
            user.setInitialLetter(initialLetter);
        } else {
            // initialLetter is still "#" at this point, so the condition depends only on the
            // username being non-empty.
            if (initialLetter.equals("#") && !TextUtils.isEmpty(user.getUsername())) {
                initialLetter = new GetInitialLetter().getLetter(user.getUsername());
            }
            user.setInitialLetter(initialLetter);
        }
    }

    /**
     * check the sdcard exist
     * 
     * @return
     */
    public static boolean isSdcardExist() {
        // Reports true only when external storage is mounted (MEDIA_MOUNTED); other states, such
        // as read-only, return false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
