/*
 * Shows the user's collected forums in a RecyclerView, one row per CollectForumModel, and opens
 * ForumDetailActivity for the tapped one. The adapter itself is the single click listener for all
 * rows. onBindViewHolder stores each row's model as the content view's tag, and onClick reads it
 * back to fill the intent with the forum id and name.
 */
package net.nordetec.tulecar2.ui.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CollectForumModel;
import net.nordetec.tulecar2.ui.forum.activity.ForumDetailActivity;

import org.xutils.common.util.LogUtil;

public class MineCollectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<CollectForumModel> list;
    private Activity context;

    public MineCollectAdapter(List<CollectForumModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_forum_mine, parent, false);
        return new MineCollectForumHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MineCollectForumHolder forumHolder = (MineCollectForumHolder) holder;
        CollectForumModel forumModel = list.get(position);
        // Only the content line is used, so the title is hidden on every bind, recycled holders
        // included.
        forumHolder.tileTv.setVisibility(View.GONE);
        forumHolder.contentTv.setText(forumModel.getfName());
        forumHolder.contentTv.setTag(forumModel);
        forumHolder.contentTv.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // The list is used unchecked, so the constructor must receive a non-null list.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The base class returns 0 for every position, so all rows share one type and the holder
        // cast in onBindViewHolder always holds.
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ForumDetailActivity.class);
        CollectForumModel forumModel = (CollectForumModel) v.getTag();
        intent.putExtra("id", forumModel.getfId());
        intent.putExtra("name", forumModel.getfName());
        context.startActivity(intent);
        LogUtil.e("点击 item 事件  id = " + forumModel.getfId());
    }
}
