/*
 * Feeds a list view with car rows, each showing an image and a model name taken from a CarkuModel
 * item. getCount guards a null source with zero rows, while getItem and getView index the source
 * directly, so they rely on the list view asking only for positions below getCount. Rows are
 * recycled through a holder stored as the view's tag, so the two child views are looked up only
 * when a row is first inflated.
 */
package net.nordetec.tulecar2.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CarkuModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;

public class CarKuAdapter extends BaseAdapter {
    
    private Context context = null;
    // 数据源
    private List<?> mDataSource = null;

    public CarKuAdapter(Context context){
        this.context = context;
    }

    /**
     * Every element of src must be a CarkuModel, because getView casts each item to that type.
     */
    public CarKuAdapter(Context context, List<?> src){
        this.context = context;
        this.mDataSource = src;
    }

    @Override
    public int getCount() {
        // With no source, as after the one-argument constructor, the list shows no rows and never
        // asks for a view.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CarkuModel dataModel = (CarkuModel) mDataSource.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take layout params from the
            // list, while the list view attaches the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_car_items, parent, false);

            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_joinUserAvatar);
            holder.tvNickname = (TextView) convertView.findViewById(R.id.tv_joinUserNickname);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // car image
        ImageUtil.loadImage(holder.ivAvatar, Constant.APP_IP+ dataModel.getCarImg(), ImageUtil.STYLE_AVATAR);
        // model name
        holder.tvNickname.setText(dataModel.getModelName());

        // The image URL is Constant.APP_IP followed by the model's car image path.
        return convertView;
    }

    class ViewHolder {
       ImageView ivAvatar;
       TextView tvNickname;
   }

    private int userType = 1;
    /**
     * 设置当前用户的身份类型
     * @param userType
     */
    public void setUserType(int userType){
        this.userType = userType;
    }
}
