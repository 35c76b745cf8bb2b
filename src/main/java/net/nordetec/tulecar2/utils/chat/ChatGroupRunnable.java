/*
 * Carries out one Hyphenate group-manager call each time it runs, on whatever thread executes it,
 * and reports the outcome back through ChatGroupUtils.handler. The constructor fixes the operation
 * type, callback and argument map; run builds the reply map, sends control through the switch to
 * exactly one operation method, then posts the message. Each operation method pulls its arguments
 * out of dataMap by key, calls the SDK and, on a caught failure, overwrites "action" in the shared
 * reply map. Return values from the SDK are dropped except in the member-list and public-group
 * fetches. A type matching no case performs nothing and still posts "success".
 */
package net.nordetec.tulecar2.utils.chat;

import android.os.Message;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroupInfo;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one group operation chosen by type, reading its arguments from dataMap by string key. Then
 * it posts a Message to ChatGroupUtils.handler with what set to type and obj set to a map that
 * holds the callback under "Call", "action" ("success", or "fail" when the operation threw) and
 * the fetched results (type 12: "members"; type 15: "groups" and "cursor").
 */
public class ChatGroupRunnable implements Runnable {
    /**
     * Selector for the switch in run and the what field of the posted Message; the constructor
     * always overwrites the -1 default.
     */
    private int type = -1;
    /**
     * Argument bag read by the operation methods; never null after construction, so a missing key
     * yields null rather than a failed map lookup.
     */
    private Map<String, Object> dataMap;
    private ChatGroupUtilsCallBack callBack;
    /**
     * Reply map that becomes message.obj; it is an instance field, so the operation methods can
     * write results and "fail" into it without returning anything.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * A null dataMap becomes an empty HashMap, so every dataMap.get below can be called safely and
     * simply returns null.
     */
    public ChatGroupRunnable(int type, ChatGroupUtilsCallBack callBack, Map<String, Object> dataMap) {
        this.type = type;
        this.callBack = callBack;
        this.dataMap = dataMap != null ? dataMap : new HashMap<String, Object>();
    }

    @Override
    public void run() {
        // Takes a Message from Android's shared pool; the handler side receives it after
        // sendMessage.
        Message message = Message.obtain();
        message.what = type;
        // The callback travels inside the map, so the handler thread can reach it without a
        // reference to this runnable.
        map.put("Call", callBack);
        // Replaced by "fail" in the operation's catch when it throws.
        map.put("action", "success");
        // obj points at the same map the operation methods write into afterwards, so their later
        // puts still reach the handler.
        message.obj = map;

        // Switching on message.what is the same as switching on type, which was copied into it two
        // lines above.
        switch (message.what) {
            /*
            创建群组
             */
            case 1:
                createGroup();
                break;
            /*
            为群组添加管理员
             */
            case 2:
                addGroupAdmin();
                break;
            /*
            删除群组里的某个管理员
             */
            case 3:
                removeGroupAdmin();
                break;
            /*
            转让群组所有者权限
             */
            case 4:
                changeOwner();
                break;
            /*
            群主邀请特定的群成员加入群聊
             */
            case 5:
                addUsersToGroup();
                break;
            /*
            邀请用户加入群
             */
            case 6:
                inviteUser();
                break;
            /*
            移除群成员
             */
            case 7:
                removeUserFromGroup();
                break;
            /*
            加入群是允许群成员直接入群
             */
            case 8:
                joinGroup();
                break;
            /*
            加入群
             */
            case 9:
                applyJoinToGroup();
                break;
            /*
            退出群
             */
            case 10:
                leaveGroup();
                break;
            /*
            * 解散群组
            *
            */
            case 11:
                destroyGroup();
                break;
            /*
            * 获取群成员
            * */
            case 12:
                fetchGroupMembers();
                break;
            /*
            获得自己加入的所有群
             */
            case 13:
                getJoinedGroupsFromServer();
                break;
            /*
            * 遍历所有群，在登录后，会从本地获取群列表
            * */
            case 14:
                getAllGroups();
                break;
            /*
            从服务器获取公开群列表
             */
            case 15:
                getPublicGroupsFromServer();
                break;
            /*
            修改群名称
             */
            case 16:
                changeGroupName();
                break;
            /*
            修改群介绍
             */
            case 17:
                changeGroupDescription();
                break;
            /*
            在内存中获取群组对象
             */
            case 18:
                getGroup();
                break;
            /*
            从环信服务器中取群的相关信息
             */
            case 19:
                getGroupFromServer();
                break;
            /*
            根据群组ID屏蔽群消息
             */
            case 20:
                blockGroupMessage();
                break;
            /*
            根据群组ID取消屏蔽群消息
             */
            case 21:
                unblockGroupMessage();
                break;
            /*
            屏蔽群成员，只允许群主和管理员操作
             */
            case 22:
                blockUser();
                break;
            /*
            解除屏蔽群成员，只允许群主和管理员操作
             */
            case 23:
                unblockUser();
                break;
            /*
            获取屏蔽群组成员列表
             */
            case 24:
                getBlockedUsers();
                break;
            /*
            禁言群成员，注意：被禁言的群成员只能收取消息但无法发送消息。
             */
            case 25:
                muteGroupMembers();
                break;
            /*
            解除指定成员的禁言状态
             */
            case 26:
                unMuteGroupMembers();
                break;
            /*
            获取被禁言群成员列表
             */
            case 27:
                fetchGroupMuteList();
                break;
            /*
            更新群公告
             */
            case 28:
                updateGroupAnnouncement();
                break;
            /*
            获取群公告
             */
            case 29:
                fetchGroupAnnouncement();
                break;

            // A case label has to be a compile-time constant and must differ from 1 to 29,
            // otherwise the switch does not compile.
            case ChatGroupUtils.addGroupChangeListener:
                addGroupChangeListener();
                break;

        }
        // Posted after the switch on every path that returns normally, with the operation's result
        // or failure in the map.
        ChatGroupUtils.handler.sendMessage(message);
    }

    /*
    创建群组
     */
    public void createGroup() {
        //默认设置参数
        EMGroupOptions option = new EMGroupOptions();
        // Group limits are fixed here and not read from dataMap; only name, description, members
        // and reason come from the caller.
        option.maxUsers = 200;
        // Every group created through this path gets this private style in which members can
        // invite others.
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;

        String groupName = (String) dataMap.get("groupName");
        String desc = (String) dataMap.get("desc");
        // This cast sits outside the try, so a value under "allMembers" that is not a String[]
        // throws ClassCastException out of run and no message is posted.
        String[] allMembers = (String[]) dataMap.get("allMembers");
        String reason = (String) dataMap.get("reason");

        try {
            // The created group returned by the SDK is discarded; the handler only learns success
            // or failure.
            EMClient.getInstance().groupManager().createGroup(groupName, desc, allMembers, reason, option);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void addGroupAdmin() {
        // Only HyphenateException is caught, so a wrongly typed argument still escapes run even
        // though the casts are inside the try.
        try {
            String groupId = (String) dataMap.get("groupId");
            String admin = (String) dataMap.get("admin");
            EMClient.getInstance().groupManager().addGroupAdmin(groupId, admin);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void removeGroupAdmin() {
        String groupId = (String) dataMap.get("groupId");
        String admin = (String) dataMap.get("admin");

        try {
            EMClient.getInstance().groupManager().removeGroupAdmin(groupId, admin);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void changeOwner() {
        String groupId = (String) dataMap.get("groupId");
        String newOwner = (String) dataMap.get("newOwner");
        try {
            EMClient.getInstance().groupManager().changeOwner(groupId, newOwner);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void addUsersToGroup() {
        //群组id
        String groupId = (String) dataMap.get("groupId");
        //用户id列表
        String[] newmembers = (String[]) dataMap.get("newmembers");
        try {
            EMClient.getInstance().groupManager().addUsersToGroup(groupId, newmembers);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void inviteUser() {
        //群组id
        String groupId = (String) dataMap.get("groupId");
        //用户id列表
        String[] newmembers = (String[]) dataMap.get("newmembers");
        try {
            // The invitation is sent with a null reason; callers cannot supply one through
            // dataMap.
            EMClient.getInstance().groupManager().inviteUser(groupId, newmembers, null);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }

    }

    public void removeUserFromGroup() {
        String groupId = (String) dataMap.get("groupId");
        String username = (String) dataMap.get("username");
        try {
            EMClient.getInstance().groupManager().removeUserFromGroup(groupId, username);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void joinGroup() {
        String groupId = (String) dataMap.get("groupId");
        try {
            EMClient.getInstance().groupManager().joinGroup(groupId);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void applyJoinToGroup() {
        String groupId = (String) dataMap.get("groupId");
        try {
            // The application is always sent with this fixed reason text.
            EMClient.getInstance().groupManager().applyJoinToGroup(groupId, "求加入");//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void leaveGroup() {
        String groupId = (String) dataMap.get("groupId");
        try {
            EMClient.getInstance().groupManager().leaveGroup(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void destroyGroup() {
        String groupId = (String) dataMap.get("groupId");
        try {
            EMClient.getInstance().groupManager().destroyGroup(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    /**
     * Pages through all members with a page size of 20, following the cursor from each reply.
     * Example: for 45 members the calls return 20, 20 and 5 names, and the third page stops the
     * loop because 5 is not 20. With exactly 40 members the loop makes a third call, and it also
     * stops when that call returns fewer than 20.
     */
    public void fetchGroupMembers() {
        String groupId = (String) dataMap.get("groupId");
        final List<String> memberList = new ArrayList<String>();
        try {
            EMCursorResult<String> result = null;
            final int pageSize = 20;
            do {
                // The first call passes an empty cursor because result is still null; each later
                // call passes the cursor from the previous page.
                result = EMClient.getInstance().groupManager().fetchGroupMembers(groupId,
                        result != null ? result.getCursor() : "", pageSize);
                //获取群成员
                memberList.addAll(result.getData());
            } while (!TextUtils.isEmpty(result.getCursor()) && result.getData().size() == pageSize);
            // Stored only after the loop completes, so a failure partway through posts "fail" with
            // no "members" entry, and the names gathered so far are dropped.
            map.put("members", memberList);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void getJoinedGroupsFromServer() {
        try {
            EMClient.getInstance().groupManager().getJoinedGroupsFromServer();//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    /**
     * Catches Exception rather than HyphenateException, so any runtime failure of this local
     * lookup is also printed and reported as a failure.
     */
    public void getAllGroups() {
        try {
            // The list returned from the local store is discarded, so the handler gets only the
            // outcome.
            EMClient.getInstance().groupManager().getAllGroups();
        } catch (Exception e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void getPublicGroupsFromServer() {
        // The "cursor" this method posts can be passed back under the same key to request the
        // following page.
        String cursor = (String) dataMap.get("cursor");
        EMCursorResult<EMGroupInfo> result = null;
        final int pageSize = 20;
        try {
            result = EMClient.getInstance().groupManager().getPublicGroupsFromServer(pageSize, cursor);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
        // result stays null when the call threw, which makes groupsList null. The next page starts
        // at the returned cursor.
        List<EMGroupInfo> groupsList = result != null ? result.getData() : null;//需要保存cursor起始点
        // "groups" and "cursor" are put on both paths, so the keys are always present, with null
        // values after a failure.
        map.put("groups", groupsList);
        map.put("cursor", result != null ? result.getCursor() : null);
    }

    public void changeGroupName() {
        String groupId = (String) dataMap.get("groupId");
        String changedGroupName = (String) dataMap.get("changedGroupName");
        try {
            EMClient.getInstance().groupManager().changeGroupName(groupId, changedGroupName);  //需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void changeGroupDescription() {
        String groupId = (String) dataMap.get("groupId");
        String description = (String) dataMap.get("description");

        try {
            EMClient.getInstance().groupManager().changeGroupDescription(groupId, description);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }

    }

    public void getGroup() {
        String groupId = (String) dataMap.get("groupId");
        try {
            // Only a local lookup is done, and the group it returns is discarded; like
            // getAllGroups, any Exception counts as a failure.
            EMClient.getInstance().groupManager().getGroup(groupId);
        } catch (Exception e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void getGroupFromServer() {
        String groupId = (String) dataMap.get("groupId");
        try {
            EMClient.getInstance().groupManager().getGroupFromServer(groupId);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void blockGroupMessage() {
        String groupId = (String) dataMap.get("groupId");
        try {
            EMClient.getInstance().groupManager().blockGroupMessage(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void unblockGroupMessage() {
        String groupId = (String) dataMap.get("groupId");
        try {
            EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void blockUser() {
        String groupId = (String) dataMap.get("groupId");
        String username = (String) dataMap.get("username");
        try {
            EMClient.getInstance().groupManager().blockUser(groupId, username);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void unblockUser() {
        String groupId = (String) dataMap.get("groupId");
        String username = (String) dataMap.get("username");
        try {
            EMClient.getInstance().groupManager().unblockUser(groupId, username);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void getBlockedUsers() {
        String groupId = (String) dataMap.get("groupId");
        try {
            EMClient.getInstance().groupManager().getBlockedUsers(groupId);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void muteGroupMembers() {
        String groupId = (String) dataMap.get("groupId");
        // Unchecked cast: the value must be a List, and its element types are not checked here.
        List<String> muteMembers = (List<String>) dataMap.get("muteMembers");
        // The value must be a boxed Long; an Integer throws ClassCastException, and a missing key
        // throws NullPointerException on unboxing. Both happen outside the try and escape run.
        long duration = (Long) dataMap.get("duration");

        try {
            EMClient.getInstance().groupManager().muteGroupMembers(groupId,muteMembers,duration);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void unMuteGroupMembers() {
        String groupId = (String) dataMap.get("groupId");
        List<String> muteMembers = (List<String>) dataMap.get("muteMembers");

        try {
            EMClient.getInstance().groupManager().unMuteGroupMembers(groupId,muteMembers);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void fetchGroupMuteList() {
        String groupId = (String) dataMap.get("groupId");
        // Both paging values must be boxed Integers; a missing key throws NullPointerException on
        // unboxing before the try.
        int pageNum = (Integer) dataMap.get("pageNum");
        int pageSize = (Integer) dataMap.get("pageSize");

        try {
            // The muted-member list the SDK returns is discarded.
            EMClient.getInstance().groupManager().fetchGroupMuteList(groupId,pageNum,pageSize);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void updateGroupAnnouncement() {
        String groupId = (String) dataMap.get("groupId");
        String announcement = (String) dataMap.get("announcement");

        try {
            EMClient.getInstance().groupManager().updateGroupAnnouncement(groupId,announcement);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }
    }

    public void fetchGroupAnnouncement() {
        String groupId = (String) dataMap.get("groupId");

        try {
            // The fetched announcement is discarded, so the handler receives only "action".
            EMClient.getInstance().groupManager().fetchGroupAnnouncement(groupId);//需异步处理
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action", "fail");
        }

    }

    public void addGroupChangeListener() {
        // No try block, so "action" stays "success". Each run registers one more
        // ChatGroupChangeListener instance.
        EMClient.getInstance().groupManager().addGroupChangeListener(new ChatGroupChangeListener());
    }
}
