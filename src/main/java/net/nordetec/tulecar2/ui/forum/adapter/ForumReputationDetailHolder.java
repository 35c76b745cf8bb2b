/*
 * Holds the views of one comment row on the reputation detail screen. Tapping the reply button
 * opens a KeyMapDailog for text input. When the user sends non-empty text, it posts a
 * SaveCommentReplyParams request built from that text and the comment bean the adapter stored on
 * the button's tag. On success it shows a toast, stops the dialog's progress indicator and
 * dismisses the dialog.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.ListCommentParamsDataBean;
import net.nordetec.tulecar2.bean.net.Params.SaveCommentReplyParams;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.view.MyListView;
import net.nordetec.tulecar2.widget.KeyMapDailog;
import net.nordetec.tulecar2.widget.RoundImageView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForumReputationDetailHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.reputaion_head_img)
    public RoundImageView reputaion_head_img;//头像

    @ViewInject(R.id.reputaion_user_name_tv)
    public TextView reputaion_user_name_tv;//我的昵称

    @ViewInject(R.id.reputaion_car_name_tv)
    public TextView reputaion_car_name_tv;//车名称

    @ViewInject(R.id.reputaion_vip_img)
    public ImageView reputaion_vip_img;//头像标识

    @ViewInject(R.id.reply_content_tv)
    public TextView reply_content_tv;//评论内容

    @ViewInject(R.id.reply_time_tv)
    public TextView reply_time_tv;//回复时间

    @ViewInject(R.id.reply_reply_tv)
    public TextView reply_reply_tv;//回复

    @ViewInject(R.id.good_count_tv)
    public TextView good_count_tv;//点赞数量

    @ViewInject(R.id.good_img)
    public ImageView good_img;//点赞img

    @ViewInject(R.id.myListView)
    public MyListView myListView;//评论回复

    private FragmentActivity activity;
    /**
     * The dialog is kept in a field so the success callback can close it; each tap on reply
     * replaces it with a new dialog.
     */
    private KeyMapDailog keyMapDailog = null;
    public ForumReputationDetailHolder(View itemView,FragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        // Injection fills the view fields and also registers the @Event click handlers below.
        x.view().inject(this, itemView);
    }

    @Event(value = R.id.reply_reply_tv)
    private void reply_reply_tv(final View view) {
        LogUtil.e("回复");
        keyMapDailog = new KeyMapDailog("", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String str) {
                // Empty input sends nothing and leaves the dialog open.
                if(!StringUtils.isEmpty(str)){
                    // view is the reply button, whose tag
                    // ForumReputationDetailAdapter.onBindViewHolder sets to the row's
                    // ListCommentParamsDataBean.
                    ListCommentParamsDataBean bean = (ListCommentParamsDataBean)view.getTag();
                    Map<String, String > apiMap = new HashMap<>();
                    apiMap.put("content",str);
                    apiMap.put("commentId",bean.getCommentId());
                    // byReplyId is the login id of the comment's author, so the reply is addressed
                    // to that person.
                    apiMap.put("byReplyId",bean.getUser().getLoginId());
                    apiMap.put("type","2");//评论对评论
                    new SaveCommentReplyParams(apiMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                        @Override
                        public void onSuccess(BaseHttpBean baseHttpBean) {
                            ToastUtils.showToast(view.getContext(),"回复成功");
                            keyMapDailog.hideProgressdialog();
                            keyMapDailog.dismiss();
                        }
                    }).post();
                }
            }
        });
        // The dialog is shown through the activity's support fragment manager under the tag
        // "dialog".
        keyMapDailog.show(activity.getSupportFragmentManager(), "dialog");
    }

    @Event(value = R.id.good_img)
    private void good_img(View view) {
    }
}
