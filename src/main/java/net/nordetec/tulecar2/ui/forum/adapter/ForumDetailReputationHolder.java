/*
 * Holds the views of one car-reputation row, and xUtils fills them from the item layout when the
 * holder is built. Tapping the row's content area opens ForumReputationDetailActivity and passes a
 * praiseId taken from the tapped view's tag. Long-pressing the row posts a SavePraiseConcernParams
 * request with the row's tag as praiseId and shows a toast when it succeeds. Both actions depend
 * on whoever binds the row setting these tags first.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.SavePraiseConcernParams;
import net.nordetec.tulecar2.ui.forum.activity.ForumReputationDetailActivity;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.view.MyGridView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The holder is also the long-click listener for its own item view, so each row handles its own
 * long-press.
 */
public class ForumDetailReputationHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
    @ViewInject(R.id.car_price_tv)
    public TextView car_price_tv;//价格

    @ViewInject(R.id.car_consumption_tv)
    public TextView car_consumption_tv;//油耗

    @ViewInject(R.id.car_place_tv)
    public TextView car_place_tv;//空间

    @ViewInject(R.id.satisfied_evaluate_tv)
    public TextView satisfied_evaluate_tv;//满意评价

    @ViewInject(R.id.unsatisfied_evaluate_tv)
    public TextView unsatisfied_evaluate_tv;//不满意评价

    @ViewInject(R.id.good_tv)
    public TextView good_tv;//有用评论

    @ViewInject(R.id.messaga_tv)
    public TextView messaga_tv;//消息

    @ViewInject(R.id.look_tv)
    public TextView look_tv;//查看

    @ViewInject(R.id.time_tv)
    public TextView time_tv;//时间

    @ViewInject(R.id.forun_car_name_tv)
    public TextView forun_car_name_tv;//我的车名称

    @ViewInject(R.id.forun_user_name_tv)
    public TextView forun_user_name_tv;//用户名

    @ViewInject(R.id.forun_car_vip_img)
    public ImageView forun_car_vip_img;//标识

    @ViewInject(R.id.forun_head_img)
    public ImageView forun_head_img;//头像

    /**
     * Grid of content images inside the row.
     */
    @ViewInject(R.id.forun_content_images_gridview)
    public MyGridView myGridView;

    public ForumDetailReputationHolder(View itemView) {
        super(itemView);
        // Injection has to run before myGridView is used, because xUtils fills every @ViewInject
        // field here by looking up its id inside itemView.
        x.view().inject(this, itemView);
        // The grid is made unfocusable and disabled so it neither takes focus nor reacts to input
        // itself.
        myGridView.setFocusable(false);
        myGridView.setEnabled(false);
        myGridView.setFocusable(false);
        myGridView.setEnabled(false);
        // The long-press listener is set on the whole item view, so the view passed to onLongClick
        // is itemView and its tag carries the praiseId.
        itemView.setOnLongClickListener(this);
    }

    /**
     * xUtils binds this private method as the click handler for the reputation_item_content_ll
     * view. That view's tag is cast to String, so a tag of any other type throws
     * ClassCastException.
     */
    @Event(value = R.id.reputation_item_content_ll)
    private void reputation_item_content_ll(View view) {
        LogUtil.e(view.toString());
        Intent intent = new Intent(view.getContext(), ForumReputationDetailActivity.class);
        String praiseId = (String) view.getTag();
        intent.putExtra("praiseId", praiseId);
        view.getContext().startActivity(intent);
    }

    @Override
    public boolean onLongClick(final View view) {
        Map<String, String> apiMap = new HashMap<>();
        // A null tag on the item view throws NullPointerException here, before any request is
        // sent.
        apiMap.put("praiseId", view.getTag().toString());
        new SavePraiseConcernParams(apiMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                ToastUtils.showToast(view.getContext(),"收藏帖子成功");
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

        // Returning true consumes the long-press, so no ordinary click is also delivered for the
        // same gesture.
        return true;
    }
}
