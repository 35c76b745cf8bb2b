/*
 * RecyclerView adapter for the contact list, which expects entries grouped by first letter. Each
 * row shows the contact's name and avatar, plus a letter header only where the letter changes from
 * the row above. Every row but the last gets a divider, and tapping a row opens that contact's
 * profile.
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
import net.nordetec.tulecar2.bean.SortdModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;

/**
 * 通讯录adapter
 */

public class MainContactAdapter extends RecyclerView.Adapter {
    private List<SortdModel<UserInfoModel>> list;
    private Activity context;

    public MainContactAdapter(List<SortdModel<UserInfoModel>> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_main, parent, false);
        return new MainContactHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainContactHolder contactHolder = (MainContactHolder) holder;

        final SortdModel<UserInfoModel> sortModel = list.get(position);
        contactHolder.title_tv.setText(sortModel.getFirstLetter());
        // The first row always shows its letter; later rows compare with the previous entry. For
        // example, letters A, A, B show headers at positions 0 and 2 and hide the one at 1.
        if (position == 0) {
            contactHolder.title_tv.setVisibility(View.VISIBLE);
        }
        if (position != 0) {
            String firstLetter = sortModel.getFirstLetter();
            boolean showFLag = list.get(position - 1).getFirstLetter().equals(firstLetter);
            if (showFLag) {
                contactHolder.title_tv.setVisibility(View.GONE);
            } else {
                contactHolder.title_tv.setVisibility(View.VISIBLE);
            }

        }
        contactHolder.contact_name_tv.setText(sortModel.getT().getUserName());
        // With no icon path the default drawable is set, which also replaces an avatar left over
        // from a recycled row.
        if (!StringUtils.isEmpty(sortModel.getT().getUserIcon())) {
            String icon = Constant.APP_IP + sortModel.getT().getUserIcon();
            ImageUtil.loadImage(contactHolder.headImg, icon, ImageUtil.STYLE_AVATAR);

        } else {
            contactHolder.headImg.setImageResource(R.drawable.avate_bg);
        }

        // With five contacts only position 4 hides its divider; the else branch restores the
        // divider on recycled rows.
        if (position + 1 == list.size()) {
            contactHolder.item_line_view.setVisibility(View.GONE);
        } else {
            contactHolder.item_line_view.setVisibility(View.VISIBLE);
        }
        // A friend opens the profile.
        contactHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherPeopleInfoActivity.class);
                intent.putExtra("intent_logineId", sortModel.getT().getLoginId());
                // The profile screen gets the contact's login id and an isFriend flag passed as
                // the string "1", not a boolean.
                intent.putExtra("isFriend", "1");
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
