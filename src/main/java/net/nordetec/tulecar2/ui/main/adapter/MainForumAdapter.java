/*
 * RecyclerView adapter for the forum list, where each row shows a forum name and, when marked, a
 * section title above it. The adapter is the shared click listener: each bind puts the row's model
 * in the name view's tag. onClick reads that model back to open ForumDetailActivity for the forum.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ForumParamsElementModle;
import net.nordetec.tulecar2.ui.forum.activity.ForumDetailActivity;

import org.xutils.common.util.LogUtil;

/**
 * 汽车论坛 adapter
 */

public class MainForumAdapter extends RecyclerView.Adapter  implements View.OnClickListener{
    private List<ForumParamsElementModle> list;
    private Activity context;

    public MainForumAdapter(List<ForumParamsElementModle> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forun_main, parent, false);
        return new MainForumHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainForumHolder forumHolder= (MainForumHolder) holder;
        ForumParamsElementModle forumModel = list.get(position);

        forumHolder.tileTv.setText(forumModel.getTitle());
        // Hidden first, so a recycled holder that showed a title loses it unless this model's
        // isShow is set.
        forumHolder.tileTv.setVisibility(View.GONE);
        forumHolder.contentTv.setText(forumModel.getfName());
        if (forumModel.isShow()) {
            forumHolder.tileTv.setVisibility(View.VISIBLE);
        }
        // Setting the tag on every bind keeps it matching the row now shown, since holders are
        // reused.
        forumHolder.contentTv.setTag(forumModel);
        forumHolder.contentTv.setOnClickListener(this);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(context, ForumDetailActivity.class);
        ForumParamsElementModle forumModel= (ForumParamsElementModle) view.getTag();
        // Id and name both come from the model that was tagged on the clicked view.
        intent.putExtra("id",forumModel.getfId());
        intent.putExtra("name",forumModel.getfName());
        context.startActivity(intent);
        LogUtil.e("点击 item 事件  id = "+forumModel.getfId());

    }
}
