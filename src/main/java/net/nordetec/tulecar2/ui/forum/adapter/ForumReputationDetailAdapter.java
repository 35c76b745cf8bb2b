/*
 * Binds a list of ListCommentParamsDataBean comments into ForumReputationDetailHolder rows. Each
 * row shows the commenter's avatar, name, car model, comment text and time, and lists any nested
 * replies through ForumDetailReputationReplyAdapter. The adapter keeps the caller's list by
 * reference, so the caller changes it and then notifies the adapter.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.ListCommentParamsDataBean;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;

public class ForumReputationDetailAdapter extends RecyclerView.Adapter {
    private List<ListCommentParamsDataBean> list;
    private FragmentActivity activity;

    public ForumReputationDetailAdapter(FragmentActivity activity, List<ListCommentParamsDataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so any layout_* attributes on the item's root
        // are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_reputation_detail, null);
        // The activity is passed so the holder can show its reply dialog through the support
        // fragment manager.
        return new ForumReputationDetailHolder(view,activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForumReputationDetailHolder mHolder = (ForumReputationDetailHolder)holder;
        ListCommentParamsDataBean bean = list.get(position);
        UserInfoModel user = bean.getUser();
        // The whole comment bean goes on the reply button's tag; the holder's reply handler reads
        // the comment id and author login id from it.
        mHolder.reply_reply_tv.setTag(bean);
        // The avatar URL is built by putting Constant.APP_IP in front of the user's icon path.
        ImageUtil.loadImage(mHolder.reputaion_head_img, Constant.APP_IP + user.getUserIcon(), ImageUtil.STYLE_AVATAR);
        mHolder.reputaion_user_name_tv.setText(user.getUserName());
        mHolder.reputaion_car_name_tv.setText(user.getModelName());
        mHolder.reply_content_tv.setText(bean.getCommentContent());
        mHolder.reply_time_tv.setText(bean.getPublishTime());
        mHolder.good_count_tv.setText("");
        // The reply list is hidden first and shown only when replies exist. Because holders are
        // recycled, skipping this would leave a row showing the previous comment's replies.
        mHolder.myListView.setVisibility(View.GONE);
        if(bean.getCommmentReply()!=null&&bean.getCommmentReply().size()>0){
            mHolder.myListView.setVisibility(View.VISIBLE);
            // Each bind creates a new reply adapter over the bean's own reply list.
            mHolder.myListView.setAdapter(new ForumDetailReputationReplyAdapter(bean.getCommmentReply(),activity));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
