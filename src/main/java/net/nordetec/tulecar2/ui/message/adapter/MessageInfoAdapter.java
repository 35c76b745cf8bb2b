/*
 * Creates one item_message_info row for each element of a list of any type, treating a null list
 * as empty.
 */
package net.nordetec.tulecar2.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.tulecar2.R;

/**
 * 评论消息 adapter
 */
public class MessageInfoAdapter extends RecyclerView.Adapter {
    /**
     * Held but not used by the methods here.
     */
    private Activity context;
    /**
     * May be null: the list then has no rows.
     */
    private List<?> list;

    public MessageInfoAdapter(Activity context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_info, parent, false);
        // Each row gets its own MessageInfoViewHolder over the inflated view.
        return new MessageInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
