/*
 * Backs a ListView of people search results with the item_friends_search layout, showing name,
 * avatar, verified badge and plate number, plus an add-friend button for non-friends. A tap opens
 * a confirm dialog. Confirming posts a friend request to the app server, and on success passes the
 * applyId returned by the server to the EMClient contact request. Elements are cast to
 * UserInfoModel, so the list may hold only that type.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.ApplyId;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.AddFriendsApplyParams;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.widget.MySelfDialog;

public class ShowSearchPeopleAdapter extends BaseAdapter {
    private Context context;
    private List<?> list;
    private LayoutInflater inflater;
    private boolean isGroup;
    List<UserInfoModel> data;
    public ShowSearchPeopleAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * isGroup is stored only by this overload; the other constructor leaves it false.
     */
    public ShowSearchPeopleAdapter(Context context, List<?> list, boolean isGroup) {
        this.context = context;
        this.list = list;
        this.isGroup = isGroup;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, so it is not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
            // The model is read before the view is recycled or inflated, so a non-UserInfoModel
            // element fails before any view work.
            UserInfoModel model = (UserInfoModel)list.get(i);
            ViewHolder holder;
            // A new row looks up its views once and caches them in the tag; a recycled row reuses
            // that holder.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_friends_search, null);
                holder.tvApply = (TextView) view.findViewById(R.id.tv_applay);
                holder.tv_mine_car_name = (TextView) view.findViewById(R.id.tv_mine_car_name);
                holder.tvName = (TextView) view.findViewById(R.id.tv_mine_name);
                holder.tv_mine_car_sign_number = (TextView) view.findViewById(R.id.tv_mine_car_sign_number);
                holder.ivHead = (ImageView) view.findViewById(R.id.iv_avatar);
                holder.iv_mine_avatar_vip = (ImageView) view.findViewById(R.id.iv_mine_avatar_vip);
                holder.iv_mine_male = (ImageView) view.findViewById(R.id.iv_mine_male);
                holder.reline = (RelativeLayout) view.findViewById(R.id.line_group);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

           // Only an isAuth of exactly "1" shows the badge; empty, null or any other value hides
           // it with GONE.
           if(!TextUtils.isEmpty(model.getIsAuth())  && model.getIsAuth().equals("1")){
                holder.iv_mine_avatar_vip.setVisibility(View.VISIBLE);
            }else{
                holder.iv_mine_avatar_vip.setVisibility(View.GONE);
            }
            // An isFriend value of "1" shows the already-added label. Any other value shows the
            // add-friend button.
            if(model.getIsFriend().equals("1")){
                holder.tvApply.setText("已添加");
                // The listener is cleared because a recycled row may still hold the add handler of
                // another person.
                holder.tvApply.setOnClickListener(null);
            }else{
                holder.tvApply.setText("+好友");
                holder.tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // The model is read again from the list at tap time by the captured
                       // position, not taken from the bind-time variable.
                       final UserInfoModel model = (UserInfoModel)list.get(i);
                        showAddFriendDialog(model.getLoginId());
                    }
                });
            }
            // An empty or null plate number shows the placeholder text, so a recycled row does not
            // keep the previous plate.
            if(!TextUtils.isEmpty(model.getCarNo())){
                holder.tv_mine_car_sign_number.setText(model.getCarNo());
            }else{
                holder.tv_mine_car_sign_number.setText("暂无车牌号");
            }
            holder.tvName.setText(model.getUserName());
            // An empty icon path shows the default avatar drawable instead of loading a URL made
            // from APP_IP alone.
            if (TextUtils.isEmpty(model.getUserIcon())) {
                holder.ivHead.setImageResource(R.drawable.avate_bg);
            } else {
                ImageUtil.loadImage(holder.ivHead, Constant.APP_IP + model.getUserIcon(),ImageUtil.STYLE_AVATAR);
            }
            return view;

    }


    /**
     * Caches the row's child views. tv_mine_car_name, iv_mine_male and reline are looked up but
     * not set in getView.
     */
    class ViewHolder {
        TextView tv_mine_car_sign_number;
        TextView tv_mine_car_name;
        TextView tvApply;
        TextView tvName;
        ImageView ivHead;
        ImageView iv_mine_avatar_vip;
        ImageView iv_mine_male;
        RelativeLayout reline;
    }


    /**
     * Asks for confirmation before the friend request. A new dialog is built on every call and
     * dismissed by either button.
     */
    public void showAddFriendDialog(final String loginid){
        final MySelfDialog selfDialog = new MySelfDialog(context);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否添加其为好友");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // addFriend only starts the asynchronous post, so the toast below appears before
                // the server has answered, whatever the outcome.
                addFriend(loginid);
                ToastUtils.showToast(context,"请求发送成功，等待对方验证...");
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    /**
     * Posts a friend request for loginId. The chat contact request is sent only from the success
     * callback, using the server's result.
     */
    private void addFriend(final String loginId){
        Map<String,String> map = new HashMap<String,String>();
        map.put("loginId",loginId);
        new AddFriendsApplyParams(map,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ApplyId>>(){

            @Override
            public void onSuccess(BaseHttpBean<ApplyId> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                // The result carries the applyId that is passed as the reason text of the chat
                // contact request.
                ApplyId object = baseHttpBean.getResult();

                // The contact request goes to the same loginId sent to the server. Its callbacks
                // are empty, so its result is not reported.
                EMClient.getInstance().contactManager().aysncAddContact(loginId, object.getApplyId(), new EMCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }

            @Override
            public void onFail() {
                // Only the wrapper's default failure handling runs, and no contact request is
                // sent.
                super.onFail();
            }
        }).post();
    }
}
