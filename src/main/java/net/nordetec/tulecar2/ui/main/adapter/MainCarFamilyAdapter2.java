/*
 * List adapter for car-club groups, where each row shows the group name and, for rows marked to
 * show it, a title above. The adapter itself is the click listener for every name view. The row's
 * model travels in that view's tag, and onClick reads it back to open a group chat for the group's
 * chat id.
 */
package net.nordetec.tulecar2.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MainFamilyGroupModel;
import net.nordetec.tulecar2.utils.Constant;

/**
 * 车友会2
 */

public class MainCarFamilyAdapter2 extends BaseAdapter implements View.OnClickListener {
    private List<MainFamilyGroupModel> list;
    private Activity context;

    public MainCarFamilyAdapter2(List<MainFamilyGroupModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MainFamilyGroupModel groupModel = list.get(i);
        Holder holder = null;
        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_forun_main, null);
            holder.tileTv = (TextView) view.findViewById(R.id.forun__title_tv);
            holder.contentTv = (TextView) view.findViewById(R.id.forun__content_tv);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.tileTv.setText(groupModel.getTitle());
        // The title is hidden before isShow can reveal it, so a recycled row that showed a title
        // does not keep showing it.
        holder.tileTv.setVisibility(View.GONE);
        holder.contentTv.setText(groupModel.getGroupName());
        if (groupModel.isShow()) {
            holder.tileTv.setVisibility(View.VISIBLE);
        }
        // Tag and listener are set on each bind, so the tag always matches the row now shown.
        holder.contentTv.setTag(groupModel);
        holder.contentTv.setOnClickListener(this);

        return view;

    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, ChatActivity.class);
        MainFamilyGroupModel groupModel = (MainFamilyGroupModel) view.getTag();
        // 2 = group chat
        intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
        // For a group chat, the userId extra holds the group's chat id from getRlGroupId.
        intent.putExtra("userId", groupModel.getRlGroupId());
        intent.putExtra("isFamily", true);
        context.startActivity(intent);
    }


    class Holder {
        public TextView tileTv;
        public TextView contentTv;
    }


}
