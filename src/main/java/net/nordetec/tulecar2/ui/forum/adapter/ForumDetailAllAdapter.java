/*
 * Binds forum posts (ForumCardModel) into ForumDetailAllViewHolder rows and prepares the tags that
 * the holder's click handlers read. The item view and the top button get the card id, which the
 * long-press save and pin requests use. The delete button gets a map of forumCardId, forumId and
 * the current loginId, which is passed unchanged to the delete request. Up to three image URLs are
 * collected into a grid backed by ImageAdapter.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ForumCardModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;

/**
 * 帖子 适配器
 */
public class ForumDetailAllAdapter extends RecyclerView.Adapter {


    private Activity context;
    private List<ForumCardModel> list;
    /**
     * The forum the posts belong to; it is used only to build the delete parameters.
     */
    private String forumId;

    public ForumDetailAllAdapter(List<ForumCardModel> list, Activity context, String forumId) {
        this.list = list;
        this.context = context;
        this.forumId = forumId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forun_detail_all_body, parent, false);
        return new ForumDetailAllViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForumDetailAllViewHolder forumDetailAllViewHolder = (ForumDetailAllViewHolder) holder;
        ForumCardModel forumCardModel = list.get(position);
        //tag tagKey设置网络参数
        forumDetailAllViewHolder.itemView.setTag(forumCardModel.getCardId());
        ImageUtil.loadImage(forumDetailAllViewHolder.forun_head_img, Constant.APP_IP + forumCardModel.getCreateIcon(), ImageUtil.STYLE_AVATAR);
        forumDetailAllViewHolder.forun_user_name_tv.setText(forumCardModel.getCreateUser());
        forumDetailAllViewHolder.forun_car_name_tv.setText(forumCardModel.getCarType());
        // Reset to hidden first because recycled holders keep the badge, then shown only when
        // isAuth is "1".
        forumDetailAllViewHolder.forun_car_vip_img.setVisibility(View.GONE);
        if ("1".equals(forumCardModel.getIsAuth())) {
            forumDetailAllViewHolder.forun_car_vip_img.setVisibility(View.VISIBLE);
        }
        //tag cardId
        forumDetailAllViewHolder.forun_car_top_tv.setTag(forumCardModel.getCardId());

        // Built fresh on each bind so a recycled row's delete button never carries the previous
        // post's ids. Constant.getUserInfo() must return a user at this point.
        Map<String, String> netMap = new HashMap<>();
        netMap.put("forumCardId", forumCardModel.getCardId());
        netMap.put("forumId", forumId);
        netMap.put("loginId", Constant.getUserInfo().getLoginId());
        forumDetailAllViewHolder.forun_car_delete_tv.setTag(netMap);
        forumDetailAllViewHolder.forun_content_tx.setText(forumCardModel.getCardTitle());
        // The comment count is followed by "回帖", so 5 becomes "5回帖".
        forumDetailAllViewHolder.forun_tie_tv.setText(forumCardModel.getCommentCount() + "回帖");
        forumDetailAllViewHolder.forun_time_tv.setText(forumCardModel.getCreateTime());
        // Each of the three image fields is added only when non-empty, and in order. A post with
        // only the first and third image therefore yields two URLs.
        List<String> grideAdapterlist = new ArrayList<>();
        if (!StringUtils.isEmpty(forumCardModel.getCardImageUrl())) {
            grideAdapterlist.add(Constant.APP_IP+forumCardModel.getCardImageUrl());
        }
        if (!StringUtils.isEmpty(forumCardModel.getCardImageUrl1())) {
            grideAdapterlist.add(Constant.APP_IP+forumCardModel.getCardImageUrl1());
        }
        if (!StringUtils.isEmpty(forumCardModel.getCardImageUrl2())) {
            grideAdapterlist.add(Constant.APP_IP+forumCardModel.getCardImageUrl2());
        }
        // A new ImageAdapter is set on every bind, and the grid is made unfocusable and
        // unclickable so it does not take those events itself.
        forumDetailAllViewHolder.myGridView.setAdapter(new ImageAdapter(grideAdapterlist, context));
        forumDetailAllViewHolder.myGridView.setFocusable(false);
        forumDetailAllViewHolder.myGridView.setClickable(false);

        // The image label is hidden by default and shown when at least one image URL was
        // collected.
        forumDetailAllViewHolder.forun_tu_tv.setVisibility(View.GONE);
        if (grideAdapterlist.size() > 0) {
            forumDetailAllViewHolder.forun_tu_tv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

}
