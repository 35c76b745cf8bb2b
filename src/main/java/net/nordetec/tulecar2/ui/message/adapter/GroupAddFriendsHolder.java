/*
 * Holds the views of one contact row, filled by xUtils injection, which looks up each annotated id
 * in the row view passed to the constructor; every adapter that uses this holder needs a layout
 * containing those ids.
 */
package net.nordetec.tulecar2.ui.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupAddFriendsHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.cb_invite)
    public CheckBox cb_invite;
    @ViewInject(R.id.contact_name_tv)
    public TextView contact_name_tv;
    @ViewInject(R.id.headImg)
    public ImageView headImg;
    @ViewInject(R.id.item_line_view)
    public View item_line_view;

    public GroupAddFriendsHolder(View itemView) {
        super(itemView);
        x.view().inject(this,itemView);
    }
}
