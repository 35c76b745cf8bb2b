/*
 * Lets the user pick friends who are not yet in a group and invite them to it. initData reads the
 * group model from the intent, sets up the list, adapter and side bar, and then requests the
 * friend list. The request callback removes friends whose loginId matches a current member and
 * passes the rest to a background thread that builds letter keys and sorts them. Results return to
 * the UI thread through handleMessage: message 11 replaces contactList, and message 10 scrolls to
 * the first row of a letter. The save menu posts the chosen ids with the group id, pushes a type 6
 * message and closes the screen.
 */
package net.nordetec.tulecar2.ui.message.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.GroupInfoDetailModel;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.SortdModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.FriendListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.FriendListParams;
import net.nordetec.tulecar2.bean.net.Params.InviteGroupUserParams;
import net.nordetec.tulecar2.bean.net.SaveImageFileParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.message.adapter.GroupAddFriendsActivityAdapter;
import net.nordetec.tulecar2.utils.ChineseToHanYuPYTest;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.PushUtils;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.comparator.PingYingComparator;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;
import net.nordetec.tulecar2.widget.TlSideBar;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加群成员
 * <p>
 */
public class GroupAddFriendsActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.centerhint_tv)
    private TextView centerhint_tv;

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    @ViewInject(R.id.side_bar)
    private TlSideBar sideBar;
    /**
     * Backing list of the adapter. It is replaced in handleMessage and cleared in sortList, and
     * the letter-search thread reads it.
     */
    private List<SortdModel<UserInfoModel>> contactList = new ArrayList<>();
    private GroupAddFriendsActivityAdapter contactAdapter; //当前用户的好友
    /**
     * Holds the latest sort thread so that a newer computeListDate call can interrupt the previous
     * one before starting its own.
     */
    private Thread computeListDateThread;
    /**
     * Kept as a field because handleMessage uses it to scroll when a side-bar letter is chosen.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(BMapManager.getContext());
    private GroupInfoDetailModel groupInfoDetailModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_add_friends;

    }

    @Override
    protected int getLoadingViewParentId() {
        return R.id.content_ll;
    }

    @Override
    public void addActionbarMenus() {
        ActionbarMenuImageView actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.icon_save);
        addMenuItem(actionbarMenuImageView);
    }

    @Override
    public void onMenuAction(int menuId) {
        // The adapter returns the picked ids as one string, which is sent unchanged under
        // loginIds. An empty selection shows a toast and sends no request.
        String  userIds= contactAdapter.getChooseUser();
        if (StringUtils.isEmpty(userIds)) {
            ToastUtils.showToast(GroupAddFriendsActivity.this, "没有选人加群");
            return;
        }
        Map<String, String> netMap = new HashMap<>();
        netMap.put("loginIds", userIds);
        // The group id comes from the intent extra, not from groupInfoDetailModel, so the caller
        // must supply both.
        netMap.put("rlGroupId", getIntent().getStringExtra("rlGroupId"));

        new InviteGroupUserParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SaveImageFileParamsBean> response) {
                super.onSuccess(response);
                ToastUtils.showToast(GroupAddFriendsActivity.this, "成功");
                // Type 6 makes the group screens reload their members.
                MessageModel messageModel = new MessageModel();
                messageModel.setType(6);
                PushUtils.PushMessage(messageModel);
                // The screen closes only after a successful invite. The push before it lets
                // listening screens reload the group.
                finish();
            }
        }).post();

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        // This may be null. In that case the friend callback skips member filtering and shows
        // every friend.
        this.groupInfoDetailModel = (GroupInfoDetailModel) getIntent().getSerializableExtra("groupInfoDetailModel");
        setTitle("添加群成员");
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The whole list arrives in one response, so load-more and pull-to-refresh are switched
        // off.
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        contactAdapter = new GroupAddFriendsActivityAdapter(contactList, this);
        recyclerView.setAdapter(contactAdapter);
        sideBar.setOnSelectListener(new MyOnSelectListener());
        sideBar.setColor(R.color.black);
        // This is called last because the callback path ends in sortList, which uses
        // contactAdapter and needs it already set.
        getFriendList();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    private void getFriendList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        new FriendListParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<FriendListParamsBean> response) {
                super.onSuccess(response);
                List<UserInfoModel> data = response.getResult().getData();
                //过滤已经是成员的
                List<UserInfoModel> groupUsers = groupInfoDetailModel != null ? groupInfoDetailModel.getGroupUser() : null;

                // Members are filtered in two steps. The loops first collect every friend whose
                // loginId equals a member's, and removeAll then drops them. For example, with
                // members A and B and friends A, C and D, datatemp is [A] and C and D remain.
                // datatemp holds the same instances taken from data, so removeAll finds them.
                if (groupInfoDetailModel != null && groupUsers != null && data != null) {
                    List<UserInfoModel> datatemp = new ArrayList<UserInfoModel>();
                    for (UserInfoModel gModel : groupUsers) {
                        if (data != null) {
                            for (UserInfoModel friend : data) {
                                if (gModel.getLoginId().equals(friend.getLoginId())) {
                                    datatemp.add(friend);
                                }
                            }
                        }
                    }
                    data.removeAll(datatemp);
                }
                // A null friend list reaches sortList, which shows an empty list instead of
                // sorting.
                sortList(data);
            }
        }).post();
    }

    private void sortList(List<UserInfoModel> data) {
        // With no data the list is emptied and the loader hidden directly, without the background
        // thread or message 11.
        if (data == null) {
            hideLoadingLayout();
            contactList.clear();
            contactAdapter.notifyDataSetChanged();
        } else {
            computeListDate(data);
        }
    }

    private void computeListDate(final List<UserInfoModel> data) {
        if (computeListDateThread != null) {
            computeListDateThread.interrupt();
        }

        computeListDateThread = new Thread(new Runnable() {
            @Override
            public void run() {

                List<SortdModel<UserInfoModel>> sortTempList = new ArrayList<>();
                // Each friend is wrapped in a SortdModel that carries a full upper-case key and a
                // single index letter for the side bar.
                for (UserInfoModel userInfoModel : data) { //查询所有好友列表
                    String name = userInfoModel.getUserName(); //好友名字
                    SortdModel<UserInfoModel> sortdomain = new SortdModel<UserInfoModel>();
                    sortdomain.setT(userInfoModel);
                    String allLetter = ChineseToHanYuPYTest.convertChineseToPinyin(name);
                    // A null or blank conversion result both become "#", so the later substring
                    // always has at least one character.
                    if (allLetter == null) {
                        allLetter = "#";
                    }
                    if (allLetter.trim().equals("")) {
                        allLetter = "#";
                    }
                    allLetter = allLetter.toUpperCase();
                    sortdomain.setAllLetter(allLetter);
                    if (allLetter.length() > 0) {
                        sortdomain.setFirstLetter(allLetter.substring(0, 1));
                    } else {
                        sortdomain.setFirstLetter("#");
                    }
                    // Any first character outside A–Z is indexed under "#". For example, a key
                    // "9ABC" keeps allLetter "9ABC" but has first letter "#".
                    if (!sortdomain.getFirstLetter().matches("[a-zA-Z]")) {
                        sortdomain.setFirstLetter("#");
                    }

                    sortTempList.add(sortdomain);
                }
                // The list is sorted in a separate list, which message 11 carries to the UI
                // thread; there it replaces contactList, the adapter is refreshed and the loading
                // view hidden.
                Collections.sort(sortTempList, new PingYingComparator());
                sendMessage(Message.obtain(null, 11, sortTempList));
            }
        });
        computeListDateThread.start();
    }

    /**
     * While a letter is pressed, the side bar shows it large in centerhint_tv and searches for its
     * first row. Releasing hides the hint.
     */
    private class MyOnSelectListener implements TlSideBar.OnSelectListener {

        @Override
        public void onSelect(String letter) {
            LogUtil.e(letter + "");
            centerhint_tv.setVisibility(View.VISIBLE);
            centerhint_tv.setText(letter);
            computeLetterDate(letter);
        }

        @Override
        public void onMoveUp(String letter) {
            centerhint_tv.setVisibility(View.GONE);
            centerhint_tv.setText(letter);
        }

    }

    private Thread computeLetterDateThread;

    /**
     * Scans contactList on a background thread for the first entry whose index letter matches and
     * posts message 10 with that position. Only the first match is sent.
     */
    private void computeLetterDate(final String letterKay) {
        // If the list is empty or no letter is given, no thread starts.
        if (contactList.size() == 0) return;
        if (StringUtils.isEmpty(letterKay)) return;
        if (computeLetterDateThread != null) {
            computeLetterDateThread.interrupt();
        }
        computeLetterDateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (contactList.size() <= 0) return;
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getFirstLetter() != null) {
                        // matches treats letterKay as a regular expression that must cover the
                        // whole first letter. A single key such as "C" or "#" therefore matches
                        // only itself.
                        if (contactList.get(i).getFirstLetter().matches(letterKay)) {
                            Message message = Message.obtain();
                            message.what = 10;
                            // The scroll target is the list index plus one. For example, if the
                            // first "C" is at index 4, the list scrolls to position 5.
                            message.arg1 = i + 1;
                            sendMessage(message);
                            break;
                        }
                    }
                }
            }
        });
        computeLetterDateThread.start();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the activity starts finishing are dropped, so no views or
        // lists are touched.
        if (this == null || isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 10:
                // An offset of 0 puts the matched row at the top of the list.
                layoutManager.scrollToPositionWithOffset(msg.arg1, 0);
                break;
            case 11:
                contactList.clear();
                // msg.obj is the sorted list built by computeListDate. It is copied into
                // contactList so that the adapter keeps the same list instance.
                contactList.addAll((List<SortdModel<UserInfoModel>>) msg.obj); //添加资源
                contactAdapter.notifyDataSetChanged();
                hideLoadingLayout();
                break;
        }
    }
}
