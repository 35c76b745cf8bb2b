/*
 * Static wrapper around one xUtils DbManager, taken from XDbManager.getDb(). It stores
 * file-download records, the logged-in user's info, city and province lists, contacts and
 * new-friend requests. Each method catches its database errors and prints them, so queries return
 * null instead of throwing and callers must check for null. Contact and new-friend methods scope
 * rows to the current account by stamping or filtering on Constant.getUserInfo().getLoginId(), so
 * they need a logged-in user in Constant.
 */
package net.nordetec.tulecar2.utils;

import java.util.List;

import net.nordetec.tulecar2.bean.Tb.TbCityInfo;
import net.nordetec.tulecar2.bean.Tb.TbFileLoad;
import net.nordetec.tulecar2.bean.Tb.TbNewFriendsMsg;
import net.nordetec.tulecar2.bean.Tb.TbProvince;
import net.nordetec.tulecar2.bean.Tb.TbUser;
import net.nordetec.tulecar2.bean.Tb.TbUserInfo;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 *
 * 数据库的所有操作
 */
public class SqlUtils {

    /**
     * Resolved once during class initialization, so XDbManager must be able to build the database
     * by the first use of SqlUtils.
     */
    private static DbManager db = XDbManager.getDb();

    //// 功能：文件下载记录保存，查询
    /**
     * 功能：文件下载记录保存
     * @param fl
     */
    public static void saveFileLoadModel(TbFileLoad fl) {
        try {
            // saveOrUpdate inserts a new row or updates the one with the same primary key, so
            // saving the same record again replaces it.
            db.saveOrUpdate(fl);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：根据服务器uri查询文件下载模型
     *
     * @param uri
     * @return
     */
    public static TbFileLoad findFileLoadModelByUri(String uri) {
        TbFileLoad fl = null;
        try {
            // findFirst yields null when no row has this uri; a query error also leaves null.
            fl = db.selector(TbFileLoad.class).where("uri", "=", uri).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fl;
    }

    //// 功能：用户信息的保存，查询
    /**
     * 功能：用户信息的保存,唯一
     *
     * @param userInfo
     */
    public static void saveUserInfo(TbUserInfo userInfo) {
        try {
            db.saveOrUpdate(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 功能：根据id查询用户信息
     *
     * @param userId
     * @return
     */
    public static TbUserInfo findUserInfoByLoginId(String userId) {
        // Takes the manager from XDbManager again instead of using the static field;
        // findContactAll and findNewFriendsMsgAll do the same.
        DbManager db = XDbManager.getDb();
        TbUserInfo uInfo=null;
        try{
            uInfo = db.selector(TbUserInfo.class).where("loginId", "=",userId).findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return uInfo;
    }

    /**
     * 功能：删除用户信息
     *
     * @param tbUserInfo
     */
    public static void deleteUserInfoByLoginId(TbUserInfo tbUserInfo){
        try {
            db.delete(TbUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询城市列表
     * @return 城市列表
     */
    public static List<TbCityInfo> findCityInfoAll() {
        List<TbCityInfo> cityInfos = null;
        try {
            cityInfos = db.selector(TbCityInfo.class).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityInfos;
    }

    /**
     * 查询城市列表
     * @return 城市列表
     */
    public static List<TbCityInfo> findCityInfoByProvince(String provinceId) {
        List<TbCityInfo> cityInfos = null;
        try {
            cityInfos = db.selector(TbCityInfo.class).where("provinceId","=",provinceId).orderBy("").findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityInfos;
    }


    /**
     * 查询所有省
     * @return  省列表
     */
    public static List<TbProvince>findTbProvinceAll() {
        List<TbProvince> tbProvinces = null;
        try {
            // Provinces come back sorted by provinceId ascending, since orderBy is given no
            // descending flag.
            tbProvinces = db.selector(TbProvince.class).orderBy("provinceId").findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tbProvinces;
    }


    // 好友关系表

    /**
     * 保存好友
     * @param user
     */
    public static void saveContact(TbUser user) {
        try {
            // Stamps the owning account so that findContact and findContactAll, which filter on
            // loginId, find this row.
            user.setLoginId(Constant.getUserInfo().getLoginId());
            db.saveOrUpdate(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存好友列表
     * @param users
     */
    public static void saveContactList(List<TbUser> users) {

        try {
            // A null list saves nothing.
            if(users!=null) {
                for (TbUser u : users) {
                    saveContact(u);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除联系人
     * @param user
     */
    public static void deleteContact(TbUser user ){
        if(user !=null) {
            try {
                // Sets the current account's loginId on the object before deleting it, the same
                // way saveContact stored it.
                user.setLoginId(Constant.getUserInfo().getLoginId());
                db.delete(user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除联系人列表
     * @param tbUsers
     */
    public static void deleteContactList(List<TbUser> tbUsers) {
        try {
            if(tbUsers !=null){
                for( TbUser user:tbUsers) {
                    deleteContact(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询联系人
     * @param username  环信id
     * @return
     */
    public static TbUser findContact(String username) {
        TbUser friendWithTbUser = null;
        try {
            // Matches both the contact's username and the current account, so a contact saved
            // under another login is not returned.
            friendWithTbUser = db.selector(TbUser.class).where("username", "=", username).and("loginId","=", Constant.getUserInfo().getLoginId()).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendWithTbUser;
    }

    /**
     * 查询当前登录用户的所有联系人
     * @return  联系人列表
     */
    public static List<TbUser>findContactAll(){
        DbManager db = XDbManager.getDb();
        List<TbUser>list=null;
        try{
            list=db.selector(TbUser.class).where("loginId","=", Constant.getUserInfo().getLoginId()).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }


    //新朋友消息表


    /**
     * 查询所有需要确认的朋友信息
     * @return  朋友列表
     */
    public static List<TbNewFriendsMsg>findNewFriendsMsgAll(){
        DbManager db = XDbManager.getDb();
        List<TbNewFriendsMsg>tbNewFriendsMsgs=null;
        try{
            // Has no loginId filter, so it returns new-friend rows saved under any account, unlike
            // findNewFriendsMsg.
            tbNewFriendsMsgs=db.selector(TbNewFriendsMsg.class).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }

        return tbNewFriendsMsgs;
    }

    /**
     * 查询新朋友消息
     * @param username  环信id
     * @return
     */
    public static TbNewFriendsMsg findNewFriendsMsg(String username) {
        TbNewFriendsMsg newFriendsMsg = null;
        try {
            newFriendsMsg = db.selector(TbNewFriendsMsg.class).where("username", "=", username).and("loginId","=", Constant.getUserInfo().getLoginId()).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newFriendsMsg;
    }

    /**
     * 删除
     * @param newFriendsMsg
     */
    public static void deleteNewFriendsMsg(TbNewFriendsMsg newFriendsMsg ){
        if(newFriendsMsg !=null) {
            try {
                // Stamped with the current account the same way saveNewFriendsMsg stores rows.
                newFriendsMsg.setLoginId(Constant.getUserInfo().getLoginId());
                db.delete(newFriendsMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存新朋友
     * @param newFriendsMsg
     */
    public static void saveNewFriendsMsg(TbNewFriendsMsg newFriendsMsg) {
        // A null message is ignored.
        if (newFriendsMsg != null) {
            try {
                // Stamped so that findNewFriendsMsg, which filters on loginId, finds this row for
                // the current account.
                newFriendsMsg.setLoginId(Constant.getUserInfo().getLoginId());
                db.saveOrUpdate(newFriendsMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
