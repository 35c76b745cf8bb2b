/*
 * RecyclerView holder for one contact row, whose four view fields are filled by the xUtils
 * injector from their annotated ids.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通讯录 holder
 */

public class MainContactHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.contact_name_tv)
    public TextView contact_name_tv;
    @ViewInject(R.id.headImg)
    public ImageView headImg;
    @ViewInject(R.id.item_line_view)
    public View item_line_view;
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    public MainContactHolder(View itemView) {
        super(itemView);
        // The fields stay null until this injection runs, so it must stay in the constructor.
        x.view().inject(this, itemView);
    }
}
