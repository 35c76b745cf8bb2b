/*
 * Backs a ListView of group search results with the item_search_group layout, showing each group's
 * name and icon. Rows for groups the user has not joined get an apply button. Tapping it first
 * posts a join request to the app server, and only after the server reports success does it send a
 * join application through the EMClient chat client. Elements of the list are cast to
 * GroupInfoModel, so the list may hold only that type.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GroupInfoModel;
import net.nordetec.tulecar2.bean.net.Params.OperateGroupParams;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.ToastUtils;

public class ShowGroupAdapter extends BaseAdapter {
    private Context context;
    private List<?> list;
    private LayoutInflater inflater;
    private boolean isGroup;
    List<UserInfoModel> data;
    public ShowGroupAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * isGroup is stored only by this overload; the other constructor leaves it false.
     */
    public ShowGroupAdapter(Context context, List<?> list, boolean isGroup) {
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
        // The position itself is used as the row id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null convertView means a new row: its views are looked up once and cached in the
            // tag, so recycled rows skip findViewById.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_search_group, null);
                holder.tvApply = (TextView) view.findViewById(R.id.tv_applay);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.ivHead = (ImageView) view.findViewById(R.id.iv_avatar);
                holder.reline = (RelativeLayout) view.findViewById(R.id.line_group);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final GroupInfoModel groupModel = (GroupInfoModel) list.get(i);
            // A join value of "1" marks the group as already joined. Any other value gets the
            // apply label and a click handler.
            if(groupModel.getJoin().equals("1")){
                holder.tvApply.setText("已加入");
                // The listener is cleared because a recycled row may still carry the apply handler
                // of the group it showed before.
                holder.tvApply.setOnClickListener(null);
            }else{
                holder.tvApply.setText("申请加入");
                holder.tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The group id is read from the model captured for this bind, so the tap
                        // acts on the group the row showed when it was bound.
                        final String rlGroupId = groupModel.getRlGroupId();
                        inviteGroup(rlGroupId);
                    }
                });
            }
            holder.tvName.setText(groupModel.getGroupName());
            // An empty icon path falls back to the default avatar drawable instead of loading a
            // URL made from APP_IP alone.
            if (TextUtils.isEmpty(groupModel.getGroupIcon())) {
                holder.ivHead.setImageResource(R.drawable.avate_bg);
            } else {
                ImageUtil.loadImage(holder.ivHead, Constant.APP_IP + groupModel.getGroupIcon(),ImageUtil.STYLE_AVATAR);
            }
            return view;

    }


    /**
     * Caches the row's child views in the row's tag. reline is looked up but never read in
     * getView.
     */
    class ViewHolder {

        TextView tvApply;
        TextView tvName;
        ImageView ivHead;
        RelativeLayout reline;
    }

    /**
     * Sends a join request for the given group id. The success toast and the chat-side application
     * run only from the server's success callback, so a failed post sends neither.
     */
    private void inviteGroup(final String rlGroupId){
        Map<String,String> netMap = new HashMap<String,String>();
        //0 为申请
        netMap.put("type","0");
        netMap.put("rlGroupId",rlGroupId);
        new OperateGroupParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                ToastUtils.showToast(context,"申请已发送");
                // The application carries an empty reason string. Its result is only logged and
                // never shown to the user.
                EMClient.getInstance().groupManager().asyncApplyJoinToGroup(rlGroupId,"", new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d("==","onSuccess");
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.d("==","onError");
                    }
                    @Override
                    public void onProgress(int i, String s) {
                    }
                });

            }

            @Override
            public void onFail() {
                // On failure only the wrapper's default handling runs; no toast is shown and no
                // chat call is made.
                super.onFail();
            }
        }).post();
    }
}
