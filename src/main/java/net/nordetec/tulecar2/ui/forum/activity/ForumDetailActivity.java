/*
 * Shows one forum: a header with its image, name, post count, creator and collected state, loaded
 * by forum id, above a two-page pager holding the all-posts fragment and the car-reputation
 * fragment. positon follows the selected page, and the "发帖" menu uses it to open
 * PublishPostActivity on page 0 or PublishPraiseFirstActivity otherwise, passing along the car
 * type that setDate stores. The "more" icon menu is added only after the forum data loads; it
 * opens a popup whose give_admin_tv item starts AppointForumAdminActivity with this forum's id.
 * Tapping collect sends one request and, on success, pushes a type 3 message to other screens.
 */
package net.nordetec.tulecar2.ui.forum.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.SaveForumConcernParams;
import net.nordetec.tulecar2.bean.net.Params.SelectForumByForumIdParams;
import net.nordetec.tulecar2.bean.net.SelectForumByForumIdDataParamsBean;
import net.nordetec.tulecar2.bean.net.SelectForumByForumIdParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BasePagerFragmentActivity;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailAllFragment;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailCarReputationFragment;
import net.nordetec.tulecar2.ui.myfamily.activity.PublishPraiseFirstActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.PushUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.dialog.ItemSelectPopupWindow;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 论坛详情
 */
public class ForumDetailActivity extends BasePagerFragmentActivity {

    /**
     * Stays null until setDate adds the "more" icon, and is set back to null in release.
     */
    ActionbarMenuImageView mActionbarMenuImageView=null;
    ActionbarMenuTextView mActionbarMenuTextView=null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_detail;
    }


    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext, R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("发帖");
        addMenuItem(mActionbarMenuTextView);
    }

    @Override
    public void onMenuAction(int menuId) {
        LogUtil.e(" menuId = "+menuId);
        switch (menuId) {
            case R.id.layout_actionbar_menu_icon:
                // The popup is created in initData and shown at the bottom, centred on the loading
                // layout; its give_admin_tv and cancel_tv clicks are handled in onClick below.
                itemSelectPopupWindow.showAtLocation(forumDetailActivityLoadLL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.layout_actionbar_menu_text:

                LogUtil.e("发帖");
                // Page 0 is the all-posts page; on any other page, type is sent along, and it
                // stays "" until setDate has run.
                if(positon==0){
                    Intent intent = new Intent(ForumDetailActivity.this, PublishPostActivity.class);
                    intent.putExtra("forumId", getIntent().getStringExtra("id"));
                    startActivity(intent); }else{
                    Intent intent = new Intent(ForumDetailActivity.this, PublishPraiseFirstActivity.class);
                    intent.putExtra("forumId", getIntent().getStringExtra("id"));
                    intent.putExtra("forumIdName", getIntent().getStringExtra("name"));
                    intent.putExtra("type", type);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected int getLoadingViewParentId(){
        return R.id.ForumDetailActivityLoadLL;
    }

    @Override
    protected void addFragments() {
        super.addFragments();
        // The extra is added before getExtras is copied into the arguments of both fragments, so
        // each of them sees fromActivity; adding it later would leave it out of their arguments.
        getIntent().putExtra("fromActivity","ForumDetailActivity");
        detailAllFragment = new ForumDetailAllFragment();
        detailAllFragment.setArguments(getIntent().getExtras());
        carReputationFragment = new ForumDetailCarReputationFragment();
        carReputationFragment.setArguments(getIntent().getExtras());
        addFragment(detailAllFragment);
        addFragment(carReputationFragment);
    }

    @Override
    protected void initViews_BasePagerFragmentActivity() {

    }

    @Override
    protected void release_BasePagerFragmentActivity() {
        mActionbarMenuImageView=null;
        mActionbarMenuTextView=null;
    }

    ItemSelectPopupWindow itemSelectPopupWindow;

    @ViewInject(R.id.ForumDetailActivityLoadLL)
    LinearLayout forumDetailActivityLoadLL;

    private ForumDetailAllFragment detailAllFragment;
    private ForumDetailCarReputationFragment carReputationFragment;
    @ViewInject(R.id.note_all_tv)
    private TextView note_all_tv;

    @ViewInject(R.id.note_all_view)
    private View note_all_view;
    @ViewInject(R.id.note_car_reputation_tv)
    private TextView note_car_reputation_tv;

    @ViewInject(R.id.note_car_reputation_view)
    private View note_car_reputation_view;

    @ViewInject(R.id.car_collection_img)
    private ImageView car_collection_img;
    @ViewInject(R.id.application_tv)
    private TextView application_tv;
    @ViewInject(R.id.forum_name_tv)
    private TextView forum_name_tv;
    @ViewInject(R.id.note_total_tv)
    private TextView note_total_tv;
    @ViewInject(R.id.car_name_tv)
    private TextView car_name_tv;
    @ViewInject(R.id.car_collection_tv)
    private TextView car_collection_tv;
    private int positon = 0;
    private String type = "";
    private boolean isCollect = false;

    @Override
    protected void initData() {
         super.initData();
        // The loading view is hidden at once, so the header fills in later without a loading
        // indicator.
        hideLoadingLayout();
        setTitle(getIntent().getStringExtra("name"));
        // Title bar highlight and pager page both start at 0 so that they match.
        setViewPageTitleBar(0);
        itemSelectPopupWindow = new ItemSelectPopupWindow(this, this, "任命论坛管理员", "取消");
        setCurrentItem(0);
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", Constant.getUserInfo().getLoginId());
        params.put("forumId", getIntent().getStringExtra("id"));
        // Only one record is asked for, because the header needs just the first entry, which
        // setDate takes as data.get(0).
        params.put("pageSize", "1");
        params.put("currentPage", "1");
        new SelectForumByForumIdParams(params, new HttpUtil
                .HttpUserCallbackWrapper<BaseHttpBean<SelectForumByForumIdParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectForumByForumIdParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                List<SelectForumByForumIdDataParamsBean> data = baseHttpBean.getResult().getData();
                if (data != null && data.size() > 0) {
                    // An empty or missing data list leaves the header blank, and the "more" menu
                    // is then never added.
                    setDate(data.get(0));
                }
            }

            @Override
            public void onFail() {
            }
        }).post();
    }

    private void setDate(SelectForumByForumIdDataParamsBean selectForumByForumIdDataParamsBean) {
        // The image address is Constant.APP_IP joined directly to the relative path from the
        // server.
        ImageUtil.loadImage(car_collection_img, Constant.APP_IP + selectForumByForumIdDataParamsBean
                .getForumImg(), ImageUtil.STYLE_IMAGE);
        forum_name_tv.setText(selectForumByForumIdDataParamsBean.getForumName());
        note_total_tv.setText(selectForumByForumIdDataParamsBean.getForumCardNum());
        car_name_tv.setText(selectForumByForumIdDataParamsBean.getForumCreate());
        type = selectForumByForumIdDataParamsBean.getCarType();
        // Only the exact value "1" counts as collected; any other value shows "+收藏" and allows a
        // collect tap.
        if (selectForumByForumIdDataParamsBean.getForumConcern().equals("1")) {
            car_collection_tv.setText("已收藏");
            isCollect = true;
        } else {
            car_collection_tv.setText("+收藏");
            isCollect = false;
        }

        // loadData is called only from initData, so this icon is added once per screen, after the
        // forum data has arrived.
        mActionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(mContext, R.layout.layout_actionbar_menu_icon);
        mActionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        mActionbarMenuImageView.setImageResource(R.drawable.icon_more);
        addMenuItem(mActionbarMenuImageView);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps positon in step with swipes, so the post button chooses the screen that matches
        // the visible page.
        positon = position;
        setViewPageTitleBar(position);
    }

    /**
     * Resets both tabs to black with no underline; setViewPageTitleBar then highlights one, and an
     * index other than 0 or 1 leaves both reset.
     */
    private void initViewPageTitleBar() {
        //恢复Tv颜色
        note_all_tv.setTextColor(ContextCompat.getColor(this, R.color.tule_common_black));
        note_all_view.setVisibility(View.GONE);
        note_car_reputation_tv.setTextColor(ContextCompat.getColor(this, R.color.tule_common_black));
        note_car_reputation_view.setVisibility(View.GONE);
    }

    private void setViewPageTitleBar(int index) {
        initViewPageTitleBar();
        //重新设置
        switch (index) {
            case 0:
                note_all_tv.setTextColor(ContextCompat.getColor(this, R.color.tule_common_light_blue));
                note_all_view.setVisibility(View.VISIBLE);
                break;
            case 1:
                note_car_reputation_tv.setTextColor(ContextCompat.getColor(this, R.color.tule_common_light_blue));
                note_car_reputation_view.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Event(R.id.application_tv)
    private void applyForum(View v) {//申请版主
        LogUtil.e("申请版主");
        IntentUtils.startActivity(this, ApplayModeratorActivity.class);

    }

    @Event(R.id.car_collection_tv)
    private void carCollection(View v) {//收藏论坛
        LogUtil.e("收藏论坛");
        // When the forum is already collected the tap does nothing, since only the uncollected
        // state sends a request.
        if (!isCollect) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("forumId", getIntent().getStringExtra("id"));
            new SaveForumConcernParams(params, new HttpUtil
                    .HttpUserCallbackWrapper<BaseHttpBean>() {
                @Override
                public void onSuccess(BaseHttpBean baseHttpBean) {
                    super.onSuccess(baseHttpBean);
                    ToastUtils.showToast(ForumDetailActivity.this, "收藏成功");
                    car_collection_tv.setText("已收藏");
                    // The collected state changes only after the server succeeds; on failure the
                    // label and flag stay as they were.
                    isCollect = true;
                    // The forum tab reloads on type 3 and then lists this forum among the collected.
                    MessageModel messageModel = new MessageModel();
                    messageModel.setType(3);
                    PushUtils.PushMessage(messageModel);
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }).post();
        }
    }

    private void sendNote() {

    }


    @Event(R.id.note_all_rl)
    private void note_all_rl(View v) {
        setViewPageTitleBar(0);
        setCurrentItem(0);
    }

    @Event(R.id.note_car_reputation_rl)
    private void note_car_reputation_rl(View v) {
        setViewPageTitleBar(1);
        setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.give_admin_tv:
                Intent intent = new Intent(ForumDetailActivity.this, AppointForumAdminActivity.class);
                // The forum id goes out under the key carTypeId, which AppointForumAdminActivity
                // reads for both its request and its adapter.
                intent.putExtra("carTypeId", getIntent().getStringExtra("id"));
                startActivity(intent);
                // The popup is dismissed after the new screen starts, so it is gone when the user
                // comes back.
                itemSelectPopupWindow.dismiss();
                break;
            case R.id.cancel_tv:
                itemSelectPopupWindow.dismiss();
                break;

        }
    }
}
