/*
 * Supplies the rows of a list of pinned forum posts, one item_forun_detail_top row per
 * ForumDetailTopModel showing that post's card title.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ForumDetailTopModel;

/**
 * 置顶帖子标题 adapter
 */
public class ForumDetailHeadViewAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list appear after the caller notifies
     * the adapter.
     */
    private List<ForumDetailTopModel> list;
    private Activity context;

    public ForumDetailHeadViewAdapter(List<ForumDetailTopModel> list, Activity context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when the list has no view to recycle; a recycled row keeps
            // its layout and only gets a new title.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_forun_detail_top, parent, false);
        }
        TextView titleTv = (TextView) convertView.findViewById(R.id.forun_top_title_tv);
        // Looks the TextView up again on every call, since this adapter keeps no view holder in
        // the row's tag.
        titleTv.setText(list.get(position).getForumCardTitle());
        return convertView;
    }
}
