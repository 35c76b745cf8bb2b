/*
 * Binds reputation reviews (PraiseModel) into ForumDetailReputationHolder rows. Each row shows the
 * user's name and icon, car type, price, fuel use, place of purchase, the satisfied and
 * unsatisfied remarks, photos and counts. Photos go into a grid backed by ImageAdapter, and the
 * grid is hidden when a review has none.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ImageModel;
import net.nordetec.tulecar2.bean.PraiseModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;

/**
 * 口碑的页面
 */
public class ForumDetailReputationAdapter extends RecyclerView.Adapter<ForumDetailReputationHolder> {


    private Activity context;
    private List<PraiseModel> list;

    public ForumDetailReputationAdapter(List<PraiseModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ForumDetailReputationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forun_detail_reputation_body, parent, false);
        return new ForumDetailReputationHolder(view);
    }

    @Override
    public void onBindViewHolder(ForumDetailReputationHolder holder, int position) {
        PraiseModel praiseModel = list.get(position);
        //tag tagKey设置网络参数
        holder.itemView.setTag(praiseModel.getPraiseId());

        // The icon path is prefixed with Constant.APP_IP and loaded with the image style, not the
        // avatar style used by the other lists here.
        ImageUtil.loadImage(holder.forun_head_img, Constant.APP_IP + praiseModel.getUserIcon(), ImageUtil.STYLE_IMAGE);
        holder.forun_user_name_tv.setText(praiseModel.getUserName());
        holder.forun_car_name_tv.setText(praiseModel.getCarType());
        // Hidden first because recycled rows keep the badge, then shown only when isAuth is "1".
        holder.forun_car_vip_img.setVisibility(View.GONE);
        if ("1".equals(praiseModel.getIsAuth())) {
            holder.forun_car_vip_img.setVisibility(View.VISIBLE);
        }

        // Units are appended to the raw values, so a price of 12.5 shows as "12.5万元" and a fuel
        // use of 7 as "7L/100Km".
        holder.car_price_tv.setText(praiseModel.getCarPrice()+"万元");
        holder.car_consumption_tv.setText(praiseModel.getOilWear()+"L/100Km");
        holder.car_place_tv.setText(praiseModel.getBuyPlace());
        // 满意
        holder.satisfied_evaluate_tv.setText(praiseModel.getSatisfied());
        // 不满意
        holder.unsatisfied_evaluate_tv.setText(praiseModel.getNoSatisfied());
        //图片s
        List<String> grideAdapterlist = new ArrayList<>();
        List<ImageModel> images = praiseModel.getImages();
        // A null or empty image list hides the grid. Otherwise each image URL is prefixed with
        // Constant.APP_IP and a new ImageAdapter is set.
        if (images != null && images.size() > 0){
            for (ImageModel imageModel : images) {
                grideAdapterlist.add(Constant.APP_IP+imageModel.getImageUrl());
            }
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setAdapter(new ImageAdapter(grideAdapterlist, context));
        }else{
            holder.myGridView.setVisibility(View.GONE);
        }
        holder.look_tv.setText(praiseModel.getLookNum());
        holder.messaga_tv.setText(praiseModel.getCommentCount());
        holder.good_tv.setText(praiseModel.getThumb());
        holder.time_tv.setText(praiseModel.getCreateTime());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the one layout from onCreateViewHolder.
        return super.getItemViewType(position);
    }

}
