/*
 * Shows the user's friends as a list ordered by pinyin, with a letter side bar and a search box
 * that both jump to a matching entry. Loading starts in initData: getFriendList posts a request,
 * and sortList hands a non-null result to computeListDate. There a background thread builds and
 * sorts SortdModel entries, then posts message 11 so that handleMessage swaps them into
 * contactList and redraws. A side bar pick or a search edit each starts its own thread that scans
 * contactList and posts message 10 with a scroll position. A push of type 5 repeats the whole
 * load.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.SortdModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.FriendListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.FriendListParams;
import net.nordetec.tulecar2.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.tulecar2.ui.contact.GroupListActivity;
import net.nordetec.tulecar2.ui.main.activity.SearchActivity;
import net.nordetec.tulecar2.ui.main.adapter.MainContactAdapter;
import net.nordetec.tulecar2.utils.ChineseToHanYuPYTest;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.utils.comparator.PingYingComparator;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;
import net.nordetec.tulecar2.widget.TlSideBar;
import net.nordetec.tulecar2.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系人
 */
public class MainContactFragment extends BaseLoadingFragment {
    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;
    /**
     * Add icon placed in the action bar in initViews; taps on it arrive in onMenuAction.
     */
    private ActionbarMenuImageView actionbarMenuImageView;


    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;//联系人列表
    @ViewInject(R.id.side_bar)
    private TlSideBar sideBar;

    @ViewInject(R.id.centerhint_tv)
    private TextView centerhint_tv;

    private MainContactAdapter contactAdapter;
    /**
     * Read by index from the letter and search threads while handleMessage refills it.
     */
    private List<SortdModel<UserInfoModel>> contactList = new ArrayList<>();

    @ViewInject(R.id.queryEditText)
    private EditText queryEditText;
    @ViewInject(R.id.group_ll)
    private RelativeLayout group_ll;

    /**
     * Kept as a field because handleMessage scrolls through it for message 10.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

    @Override
    protected int getLoadingViewParentId() {
        // View id handed to the base class as the parent of its loading layout.
        return R.id.content_ll;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_contact;
    }

    @Override
    protected void initViews(View convertView) {

        mActionbarBasic.hideBackBtn();
        mActionbarBasic.setActionbarBasicAction(this);
        mActionbarBasic.setTitle("联系人");
        //初始化标题栏菜单按钮
        actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(getActivity(), R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.add);
        mActionbarBasic.addMenuItem(actionbarMenuImageView);

        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The whole friend list arrives in one response, so paging and pull-to-refresh are turned
        // off; reloads come from initData and push messages instead.
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // The adapter holds the contactList reference itself, which is why later updates clear and
        // refill that list rather than replacing it.
        contactAdapter = new MainContactAdapter(contactList, getActivity());
        recyclerView.setAdapter(contactAdapter);




        sideBar.setOnSelectListener(new MyOnSelectListener());
        sideBar.setColor(R.color.black);

        // Each edit of the box can trigger a search jump; see MyTextWatcher.
        queryEditText.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    protected void initData() {
        super.initData();
        // First load; the loading layout stays up until sortList or handleMessage hides it.
        refresh();

    }


    /**
     * Entry point for every reload, from initData and push type 5; it forwards through
     * updateContact to getFriendList.
     */
    private void refresh() {
        updateContact();

    }

    private void updateContact() {
        getFriendList();
    }

    /**
     * 获取朋友列表
     */
    private void getFriendList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        new FriendListParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<FriendListParamsBean> response) {
                super.onSuccess(response);

                // A null data list is passed on as is, and sortList turns it into an empty screen.
                FriendListParamsBean bean = response.getResult();
                List<UserInfoModel> list = bean.getData();

                sortList(list);

            }
        }).post();
    }

    /**
     * Latest sort thread, kept so that a new load can interrupt it before starting another.
     */
    private Thread computeListDateThread;

    private void sortList(final List<UserInfoModel> list) {
        // A null list clears the screen at once on the calling thread instead of starting a sort,
        // and hides the loading layout that the first load left up.
        if (list == null) {
            //取消加载
            hideLoadingLayout();
            contactList.clear();
            contactAdapter.notifyDataSetChanged();
        } else {
            computeListDate(list);
        }
    }

    //在后台线程按拼音排序联系人，完成后通知界面刷新
    private void computeListDate(final List<UserInfoModel> list) {
        // Interrupting only sets the old thread's flag: its loop and sort still run, and the flag
        // check after sorting is what stops its result from being posted.
        if (computeListDateThread != null) {
            computeListDateThread.interrupt();
        }

        computeListDateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Built apart from contactList so that the shown list is not touched until the
                // finished result is delivered.
                List<SortdModel<UserInfoModel>> sortTempList = new ArrayList<>();
                for (UserInfoModel userInfoModel : list
                        ) {
                    String name = userInfoModel.getUserName();
                    SortdModel<UserInfoModel> sortdomain = new SortdModel<>();
                    sortdomain.setT(userInfoModel);
                    // The converted letters are the sort key and also decide the section; for
                    // example, if the converter returns "zhangsan", allLetter becomes "ZHANGSAN"
                    // and firstLetter "Z".
                    String allLetter = ChineseToHanYuPYTest.convertChineseToPinyin(name);
                    if (allLetter == null) {
                        allLetter = "#";
                    }
                    // A null or blank conversion becomes "#", so every entry has a non-empty key
                    // and substring(0, 1) below cannot fail.
                    if (allLetter.trim().equals("")) allLetter = "#";
                    allLetter = allLetter.toUpperCase();
                    sortdomain.setAllLetter(allLetter);
                    if (allLetter.length() > 0) {
                        sortdomain.setFirstLetter(allLetter.substring(0, 1));
                    } else {
                        sortdomain.setFirstLetter("#");
                    }

                    // Anything but an ASCII letter is filed under "#". For example, " ab" is not
                    // trimmed and gives first letter " ", which fails the pattern, and "3abc"
                    // gives "3", so both go to "#".
                    if (!sortdomain.getFirstLetter().matches("[a-zA-Z]"))
                        sortdomain.setFirstLetter("#");
                    sortTempList.add(sortdomain);
                }
                // Entries are ordered by PingYingComparator; the main thread copies them into the
                // shared list. A sort that a newer one interrupted delivers nothing.
                Collections.sort(sortTempList, new PingYingComparator());
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // 11: 刷新联系人列表
                sendMessage(Message.obtain(null, 11, sortTempList));
            }
        });
        computeListDateThread.start();
    }

    //sidbar的操作

    private class MyOnSelectListener implements TlSideBar.OnSelectListener {

        /**
         * Shows the picked letter in the centre hint while jumping to the first contact filed
         * under it.
         */
        @Override
        public void onSelect(String str) {
            LogUtil.e(str + "");
            centerhint_tv.setVisibility(View.VISIBLE);
            centerhint_tv.setText(str);
            computeLetterDate(str);
        }

        @Override
        public void onMoveUp(String str) {
            // Hides the centre hint when the finger lifts; the jump already made stays.
            centerhint_tv.setVisibility(View.GONE);
            centerhint_tv.setText(str);
        }
    }

    /**
     * Separate threads for side bar jumps and search jumps. Each is interrupted when a newer
     * request of its own kind starts, but the interrupt does not stop a scan that is already
     * running.
     */
    private Thread computeLetterDateThread;
    private Thread computeSearchKayDateThread;

    /**
     * 查找首字母匹配的第一个联系人并滚动到该位置
     */
    private void computeLetterDate(final String letterKay) {
        // There is nothing to scan before the first load fills contactList, and an empty letter is
        // ignored.
        if (contactList.size() == 0) return;
        if (StringUtils.isEmpty(letterKay)) return;
        if (computeLetterDateThread != null) {
            computeLetterDateThread.interrupt();
        }

        computeLetterDateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (contactList.size() > 0) {
                    for (int i = 0; i < contactList.size(); i++) {
                        if (contactList.get(i).getFirstLetter() == null) {
                            continue;
                        }
                        // letterKay is used as a regular expression, so a single letter such as
                        // "C" matches only a first letter of exactly "C". Only the first matching
                        // index is sent.
                        if (contactList.get(i).getFirstLetter().matches(letterKay)) {
                            Message message = Message.obtain();
                            // 10: 滚动到指定位置
                            message.what = 10;
                            // The scroll position is the list index plus one; for example, if
                            // contacts 0 and 1 are under A and B and the user picks C at index 2,
                            // arg1 is 3.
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

    /**
     * 计算搜索的结果
     */
    private void computeSearchKayDate(final String searchKay) {
        if (contactList.size() == 0) return;
        if (StringUtils.isEmpty(searchKay)) return;
        if (computeSearchKayDateThread != null) {
            computeSearchKayDateThread.interrupt();
        }
        computeSearchKayDateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < contactList.size(); i++) {
                    SortdModel<UserInfoModel> sortdomain = contactList.get(i);
                    // Entries without a user name are never matched.
                    if (StringUtils.isEmpty(sortdomain.getT().getUserName()))
                        continue;
                    // This is a case-sensitive substring test on the user name, so pinyin letters
                    // are not searched. The first matching index wins.
                    boolean isNickname = sortdomain.getT().getUserName()
                            .contains(searchKay);
                    if (isNickname) {
                        Message message = Message.obtain();
                        message.what = 10;
                        // Uses the same one-higher position as the letter jump, so both land on
                        // the same row for the same entry.
                        message.arg1 = i + 1;
                        sendMessage(message);
                        break;
                    }
                }
            }
        });
        computeSearchKayDateThread.start();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Results that arrive after the activity is gone or closing are dropped; for message 11
        // this means contactList keeps its old content.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 10:
                // Offset 0 puts the target row at the top of the list.
                layoutManager.scrollToPositionWithOffset(msg.arg1, 0);
                break;
            case 11:
                // Carries the sorted entries, which replace contactList before the adapter is
                // redrawn with the new order.
                contactList.clear();
                contactList.addAll((List<SortdModel<UserInfoModel>>) msg.obj);
                contactAdapter.notifyDataSetChanged();
                // Closes the loading layout that the first load left up.
                hideLoadingLayout();
                break;
            default:
                break;
        }

    }

    /**
     * 搜索内容改变监听器
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String str = queryEditText.getText().toString();
            // Clearing the box starts no search, so the list stays where the last jump left it.
            if (!StringUtils.isEmpty(str)) {
                computeSearchKayDate(str);

            }

        }

    }


    /**
     * The "add" menu opens the search for people and groups.
     */
    @Override
    public void onMenuAction(int menuItemId) {
        // The menu id is not checked, so any action bar menu item opens the search.
        IntentUtils.startActivity(getActivity(), SearchActivity.class);
    }

    /**
     * xUtils binds this private method as the click handler for group_ll through the annotation.
     */
    @Event(R.id.group_ll)
    private void goToGroup(View view) {
        LogUtil.e("goToGroup");
        // Tapping the group row opens the list of my groups.
        IntentUtils.startActivity(getActivity(), GroupListActivity.class);
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        // Only push type 5 reloads the friends, but every push is logged.
        if (messageModel.getType() == 5) {
            refresh();
        }
        LogUtil.e("监听到观察");
    }
}
