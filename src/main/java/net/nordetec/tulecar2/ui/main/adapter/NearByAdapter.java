/*
 * Shows nearby users as RecyclerView rows built from item_nearby_main and held by NearByHolder,
 * and opens OtherPeopleInfoActivity when a row is tapped. The list is typed List<?>, but each
 * element is cast to UserInfoModel on bind and on click, so it may hold only that type.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;

public class NearByAdapter extends RecyclerView.Adapter {
    private Activity context;
    private List<?> list;

    /**
     * The list reference is stored as given, so later changes by the caller show up in
     * getItemCount and binding. The Activity is kept so row clicks can start the profile screen.
     */
    public NearByAdapter(List<?> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null root means the root layout_* attributes of the item layout are not applied to
        // the inflated row.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_nearby_main, null);
        return new NearByHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NearByHolder nearByHolder = (NearByHolder) holder;
        UserInfoModel userInfoModel = (UserInfoModel) list.get(position);
        nearByHolder.tv_mine_name.setText(userInfoModel.getUserName());
        // A gender of "0" shows the woman icon and any other non-empty value shows the man icon.
        // An empty or null gender clears the image, so a recycled row keeps no old icon.
        if(!TextUtils.isEmpty(userInfoModel.getGender())){
            if(userInfoModel.getGender().equals("0")){
                nearByHolder.iv_mine_male.setImageResource(R.drawable.icon_woman);
            }else{
                nearByHolder.iv_mine_male.setImageResource(R.drawable.icon_man);
            }
        }else{
            nearByHolder.iv_mine_male.setImageDrawable(null);
        }
        // Only an isAuth of exactly "1" shows the badge; every other value hides it with GONE.
        if(!TextUtils.isEmpty(userInfoModel.getIsAuth())  && userInfoModel.getIsAuth().equals("1")){
            nearByHolder.iv_mine_avatar_vip.setVisibility(View.VISIBLE);
        }else{
            nearByHolder.iv_mine_avatar_vip.setVisibility(View.GONE);
        }
        // The icon field is a path that is appended to Constant.APP_IP to form the full URL.
        ImageUtil.loadImage(nearByHolder.iv_mine_avatar, Constant.APP_IP+userInfoModel.getUserIcon(),ImageUtil.STYLE_AVATAR);
        // tv_mine_carname receives the distance text, not a car name.
        nearByHolder.tv_mine_carname.setText(userInfoModel.getDistance());
        // The else branch clears the text so a recycled row does not keep the previous user's
        // model name.
        if(!TextUtils.isEmpty(userInfoModel.getModelName())){
            nearByHolder.tv_mine_car_name.setText(userInfoModel.getModelName());
        }else{
            nearByHolder.tv_mine_car_name.setText("");
        }
      // A new listener replaces the old one on every bind. It passes loginId and isFriend to the
      // profile screen.
      nearByHolder.line_mine_info.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              UserInfoModel userInfoModel = (UserInfoModel) list.get(position);
              Intent intent = new Intent(context, OtherPeopleInfoActivity.class);
              intent.putExtra("intent_logineId", userInfoModel.getLoginId());
            intent.putExtra("isFriend",userInfoModel.getIsFriend());
              context.startActivity(intent);
          }
      });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
