/*
 * Holds the views of one nearby-user row; xUtils fills each @ViewInject field by looking up its id
 * in the row view.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NearByHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.line_mine_info)
    public RelativeLayout line_mine_info;
    @ViewInject(R.id.iv_mine_avatar)
    public ImageView iv_mine_avatar;
    @ViewInject(R.id.iv_mine_avatar_vip)
    public ImageView iv_mine_avatar_vip;
    @ViewInject(R.id.tv_mine_name)
    public TextView tv_mine_name;
    @ViewInject(R.id.iv_mine_male)
    public ImageView iv_mine_male;
    @ViewInject(R.id.tv_mine_carname)
    public TextView tv_mine_carname;
    @ViewInject(R.id.tv_mine_car_name)
    public TextView tv_mine_car_name;
    @ViewInject(R.id.tv_mine_car_sign_number)
    public TextView tv_mine_car_sign_number;
    public NearByHolder(View itemView) {
        super(itemView);
        // This must run after super so that every annotated field is set before NearByAdapter
        // reads it.
        x.view().inject(this,itemView);
    }
}
