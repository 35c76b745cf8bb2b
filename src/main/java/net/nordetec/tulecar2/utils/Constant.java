/*
 * Holds app-wide constants: the server base address, local storage paths, intent and message
 * attribute keys, chat type codes and account status strings, plus the cached logged-in user. The
 * server address is computed once when the class loads, and the two directory getters create their
 * folders on demand. The current user lives in a static field backed by two stores, the login id
 * in shared settings through FileUtils and the user record through SqlUtils, which getUserInfo and
 * saveUserInfo keep in step.
 */
package net.nordetec.tulecar2.utils;

import android.os.Environment;

import java.io.File;

import net.nordetec.tulecar2.bean.Tb.TbUserInfo;

public class Constant {

    @SuppressWarnings("unused")
    private static final String TAG = Constant.class.getSimpleName();

    public enum Enviroment {
        PRODUCATE, TESTING, AUDITING, WANGZHJIAN
    }

    /**
     * Evaluated once at class load, so setting the tulecar.server system property afterwards does
     * not change this value.
     */
    public static final String APP_IP = getAppIp();
    private static TbUserInfo userInfo;

    private static String getAppIp() {
        String url = "";
        // The switch is on a fixed constant, so only the PRODUCATE branch ever runs; the other
        // cases take effect only if that constant is changed.
        switch (Enviroment.PRODUCATE) {
            case PRODUCATE:
                url = System.getProperty("tulecar.server", "http://203.0.113.10:8088") + "/ridersfamily";
                break;
            case TESTING:
                url = "http://192.168.1.108:8080/ridersfamily";
                break;
            case AUDITING:// 审核环境
                url = "";
                break;
            case WANGZHJIAN:
                url = "";
                break;
        }
        return url;
    }

    /**
     * Root for local data on external storage; DB_Path and both private directory paths are built
     * from it when the class loads.
     */
    private static final String LOCAL_URL = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tulecar/";
    public static final String DB_Path = LOCAL_URL + "tule_db/";// 数据库存放地址
    private static final String LOCAL_URL_FILE = LOCAL_URL + "/file";
    private static final String LOCAL_URL_TEMP_IMAG = LOCAL_URL + "/temp/image";

    /**
     * Creates the directory and any missing parents on first use; the path is returned the same
     * way whether or not mkdirs succeeded.
     */
    public static String getLocalUrlFile() {
        File file = new File(LOCAL_URL_FILE);
        if (!file.exists())
            file.mkdirs();
        return file.getAbsolutePath();
    }

    public static String getLocalUrlTempImage() {
        File file = new File(LOCAL_URL_TEMP_IMAG);
        if (!file.exists())
            file.mkdirs();
        return file.getAbsolutePath();
    }


    public static final String INTENT_LOGINID = "intent_logineId";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";


    public static final String MESSAGE_ATTR_AT_MSG = "em_at_list";
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
    /**
     * extend message to flag video call or voice call
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";// 视频通话
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";// 语音通话
    public static final String MESSAGE_ATTR_VALUE_AT_MSG_ALL = "ALL";
    public static final String MESSAGE_TYPE_RECALL = "message_recall";


    /**
     * extra user Id
     */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static final int PAGE_SIZE = 10;// 分页大小

    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";

    /**
     * Loads lazily on first call by reading the stored login id (an empty string when none is
     * saved) and looking it up through SqlUtils. If the lookup yields null, the cache stays null
     * and the next call queries again.
     */
    public static TbUserInfo getUserInfo() {
        if (null == userInfo) {
            String id = FileUtils.getSetting("loginId");
            userInfo = SqlUtils.findUserInfoByLoginId(id);
        }
        return userInfo;
    }

    /**
     * Null means logout: it clears the cache and removes the loginId setting. Otherwise the record
     * is saved to the database before it is cached and its login id stored, so a later getUserInfo
     * with an empty cache can find it by that id.
     */
    public static void saveUserInfo(TbUserInfo u) {
        if (null == u) {
            userInfo = null;
            FileUtils.setSetting("loginId", null);
        } else {
            SqlUtils.saveUserInfo(u);
            userInfo = u;
            FileUtils.setSetting("loginId", u.getLoginId());
        }
    }
}
