/*
 * Holds the views of one appoint-admin row. The xUtils @ViewInject fields are filled by
 * x.view().inject in the constructor, so they stay null until it runs, and the inflated layout
 * must contain every listed id.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppointForumAdminlViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.headImg)
    public ImageView headImg;
    @ViewInject(R.id.contact_name_tv)
    public TextView contact_name_tv;
    @ViewInject(R.id.item_line_view)
    public View item_line_view;
    @ViewInject(R.id.appoint_forum_ll)
    public RelativeLayout appoint_forum_ll;

    public AppointForumAdminlViewHolder(View view) {
        super(view);
        x.view().inject(this, view);
    }
}
