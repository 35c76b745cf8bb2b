/*
 * Shows a list of users grouped under first-letter headers and lets the viewer appoint one of them
 * as admin of the forum given by forumId. onBindViewHolder fills each AppointForumAdminlViewHolder
 * row and stores that row's SortdModel as the tag of its clickable area. onClick is the single
 * listener shared by every row: it reads the tag back and posts loginId plus forumId through
 * UpdateForumUserRoleParams. The list should be sorted by first letter, because headers are
 * decided by comparing neighbouring items.
 */
package net.nordetec.tulecar2.ui.forum.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.SortdModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.Params.UpdateForumUserRoleParams;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;

/**
 * 任命为版主的操作
 */
public class AppointForumAdminAdapter extends RecyclerView.Adapter<AppointForumAdminlViewHolder> implements View.OnClickListener {


    private Activity context;
    private List<SortdModel<UserInfoModel>> list;
    private String forumId;

    /**
     * The list reference is kept as given, so later changes by the caller show once the adapter is
     * notified.
     */
    public AppointForumAdminAdapter(List<SortdModel<UserInfoModel>> list, Activity context, String forumId) {
        this.list = list;
        this.context = context;
        this.forumId = forumId;
    }

    @Override
    public AppointForumAdminlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appoint_forum_admin, parent, false);
        return new AppointForumAdminlViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppointForumAdminlViewHolder holder, int position) {
        AppointForumAdminlViewHolder contactHolder = holder;

        SortdModel<UserInfoModel> sortModel = list.get(position);
        // 根据position获取首字母作为目录catalog
        contactHolder.title_tv.setText(sortModel.getFirstLetter());
        // 如果是第一个字母条目，显示字母 否则不显示
        if (position == 0) {
            contactHolder.title_tv.setVisibility(View.VISIBLE);
        }
        // A header is shown only where the letter differs from the previous item. With letters A,
        // A, B, positions 0 and 2 show their letter and position 1 hides it. Both branches set
        // visibility because recycled holders keep their last state.
        if (position != 0) {
            boolean sameLetter = list.get(position - 1).getFirstLetter().equals(sortModel.getFirstLetter());
            if (sameLetter) {
                contactHolder.title_tv.setVisibility(View.GONE);
            } else {
                contactHolder.title_tv.setVisibility(View.VISIBLE);
            }

        }
        contactHolder.contact_name_tv.setText(sortModel.getT().getUserName());

        // An empty icon path falls back to the bundled avatar drawable; otherwise the relative
        // path is prefixed with Constant.APP_IP before loading.
        if (!StringUtils.isEmpty(sortModel.getT().getUserIcon())) {
            String icon = Constant.APP_IP + sortModel.getT().getUserIcon();
            ImageUtil.loadImage(contactHolder.headImg, icon, ImageUtil.STYLE_AVATAR);
        } else {
            contactHolder.headImg.setImageResource(R.drawable.avate_bg);
        }
        // The divider is hidden under the last row only: with 3 items, position 2 gives 2 + 1 ==
        // 3.
        if (position + 1 == list.size()) {
            contactHolder.item_line_view.setVisibility(View.GONE);
        } else {
            contactHolder.item_line_view.setVisibility(View.VISIBLE);
        }

        // The same adapter instance listens on every row, and the tag set next is what lets
        // onClick tell the rows apart.
        contactHolder.appoint_forum_ll.setOnClickListener(this);
        contactHolder.appoint_forum_ll.setTag(sortModel);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the one layout from onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View view) {
        // Only the appoint row id is handled; clicks from any other view fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.appoint_forum_ll:
                final SortdModel<UserInfoModel> sortModel = (SortdModel<UserInfoModel>) view.getTag();
                Map<String, String> map = new HashMap<>();
                map.put("loginId", sortModel.getT().getLoginId());
                map.put("forumId", forumId);
                new UpdateForumUserRoleParams(map, new HttpUtil.HttpUserCallbackWrapper() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // Feedback is given only on success; a failed request shows nothing from
                        // here.
                        Toast.makeText(context, "任命成功", Toast.LENGTH_LONG).show();
                    }
                }).post();
                break;
        }
    }

}
