/*
 * Holds the views of one post row and performs the post actions on it. x.view().inject fills the
 * @ViewInject fields and also binds the @Event methods as click handlers, so pin, delete and
 * opening the post need no explicit listeners; only the long press is set by hand in the
 * constructor. Every handler reads its parameters from the tag of the view it receives, and
 * ForumDetailAllAdapter sets those tags during binding.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.DeleteForumCardParams;
import net.nordetec.tulecar2.bean.net.Params.SaveForumCardConcernParams;
import net.nordetec.tulecar2.bean.net.Params.SaveForumCardTopParams;
import net.nordetec.tulecar2.ui.forum.activity.WebViewActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.view.MyGridView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用于显示论坛帖子的标题内容以及头像信息
 */
public class ForumDetailAllViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
    @ViewInject(R.id.forun_head_img)
    public ImageView forun_head_img;
    @ViewInject(R.id.forun_user_name_tv)
    public TextView forun_user_name_tv;
    @ViewInject(R.id.forun_car_name_tv)
    public TextView forun_car_name_tv;
    @ViewInject(R.id.forun_car_top_tv)
    public TextView forun_car_top_tv;
    @ViewInject(R.id.forun_car_delete_tv)
    public TextView forun_car_delete_tv;
    @ViewInject(R.id.forun_car_vip_img)
    public ImageView forun_car_vip_img;
    @ViewInject(R.id.forun_content_tx)
    public TextView forun_content_tx;
    @ViewInject(R.id.forun_content_images_gridview)
    public MyGridView myGridView;
    @ViewInject(R.id.forun_tu_tv)
    public TextView forun_tu_tv;
    @ViewInject(R.id.forun_tie_tv)
    public TextView forun_tie_tv;
    @ViewInject(R.id.forun_time_tv)
    public TextView forun_time_tv;

    public ForumDetailAllViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
        // The grid is made unfocusable and disabled so its cells do not handle input themselves.
        myGridView.setFocusable(false);
        myGridView.setEnabled(false);

        itemView.setOnLongClickListener(this);
    }

    @Event(R.id.forun_car_top_tv)
    private void SaveForumCardTop(final View view) {
        // The tag is the card id the adapter set on this button. Only success is reported, with a
        // toast.
        String cardId = (String) view.getTag();
        Map<String, String> map = new HashMap<>();
        map.put("forumCardId", cardId);
        new SaveForumCardTopParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean o) {
                Toast.makeText(view.getContext(), "置顶成功", Toast.LENGTH_SHORT).show();
            }
        }).post();
    }

    @Event(R.id.forun_car_delete_tv)
    private void deleteForumCard(final View view) {
        LogUtil.e("删除帖子");
        // The tag is the ready-made map of forumCardId, forumId and loginId and is sent as is. The
        // row stays in the list after success, since nothing here touches the adapter.
        Map<String, String> map = (Map<String, String>) view.getTag();
        new DeleteForumCardParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean o) {
                Toast.makeText(view.getContext(), "删帖成功", Toast.LENGTH_SHORT).show();
            }
        }).post();
    }

    @Event(R.id.forun_Rl)
    private void forum_Rl(View view) {
        // The page URL is built by appending this view's tag as the cardId query value, and the
        // page opens in WebViewActivity.
        LogUtil.e("点击 item " + view.getTag());

        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
        intent.putExtra("url", Constant.APP_IP+"/action/viewCard?cardId=" + view.getTag());
        view.getContext().startActivity(intent);

    }

    @Override
    public boolean onLongClick(final View view) {
        // view is the item view, whose tag the adapter sets to the card id; toString turns it into
        // the request string.
        Map<String, String> map = new HashMap<>();
        map.put("forumCardId", view.getTag().toString());
        new SaveForumCardConcernParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                ToastUtils.showToast(view.getContext(), "收藏帖子成功");
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

        // Returning true consumes the long press, so no click is fired after it.
        return true;
    }
}
