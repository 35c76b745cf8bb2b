/*
 * Lists the user's cars in a BaseAdapter and lets one of them be set through UpdateCarNowParams.
 * getView reuses convert views through a ViewHolder kept in the view's tag, and fills in the name,
 * image and plate. It shows tv_car_now unless the car's carNow is "1", and tapping that view calls
 * setNewView with the car's id and number. On success setNewView pushes a MessageModel of type 7
 * through PushUtils; the adapter itself neither changes its list nor redraws.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CarkuModel;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.UpdateCarNowParams;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.PushUtils;

/**
 * 车辆认证
 */


public class CarCertifyAdapter extends BaseAdapter {
    /**
     * Items are untyped here, but getView casts each one to CarkuModel, so the list must hold only
     * that type.
     */
    private List<?> list;
    private Context context;

    public CarCertifyAdapter(List<?> list,Context context) {
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a car when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final CarkuModel model= (CarkuModel) list.get(position);
        ViewHolder holder;
        // A row is inflated and its views looked up only when there is no view to recycle; a
        // recycled view brings its ViewHolder back through its tag.
        if (view==null){
            holder =new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.item_car_certify, null);
            holder.iv_car_avatar= (ImageView) view.findViewById(R.id.iv_car_avatar);
            holder.iv_car_renzheng= (ImageView) view.findViewById(R.id.iv_car_renzheng);
            holder.tv_car_info= (TextView) view.findViewById(R.id.tv_car_info);
            holder.tv_car_now= (TextView) view.findViewById(R.id.tv_car_now);
            holder.tv_car_sign_name= (TextView) view.findViewById(R.id.tv_car_sign_name);
            holder.tv_car_name= (TextView) view.findViewById(R.id.tv_car_name);
            holder.tv_show_car_sign_number= (TextView) view.findViewById(R.id.tv_show_car_sign_number);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        holder.tv_car_name.setText(model.getModelName());

        ImageUtil.loadImage(holder.iv_car_avatar,Constant.APP_IP+model.getCarImg(),ImageUtil.STYLE_AVATAR);
        // A null or empty plate shows the placeholder "暂无车牌号" instead.
        if (TextUtils.isEmpty(model.getCarNo())){
            holder.tv_show_car_sign_number.setText("暂无车牌号");
        }else {
            holder.tv_show_car_sign_number.setText(model.getCarNo());
        }

        // tv_car_now is shown for every value other than "1". Both branches set visibility because
        // recycled rows keep their previous state.
        if (model.getCarNow().equals("1")){
            holder.tv_car_now.setVisibility(View.GONE);
        }else {
            holder.tv_car_now.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind so that it captures the model at the current
        // position, not the one the recycled view showed before.
        holder.tv_car_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String carNo = model.getCarNo();
                String carId = model.getCarId();
                setNewView(carId,carNo);
            }
        });

        return view;
    }

    /**
     * Posts carId and carNo. Only success triggers the push; failure just defers to the wrapper's
     * default handling.
     */
    private void setNewView(String carid,String carno){
        Map<String ,String> map=new HashMap<>();
        map.put("carId", carid);
        map.put("carNo", carno);
        new UpdateCarNowParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                MessageModel messageModel = new MessageModel();
                messageModel.setType(7);
                PushUtils.PushMessage(messageModel);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }



    class ViewHolder {
        ImageView iv_car_avatar;
        ImageView iv_car_renzheng;
        TextView tv_car_info;
        TextView tv_car_now;
        TextView tv_car_sign_name;
        TextView tv_car_name;
        TextView tv_show_car_sign_number;
    }
}
