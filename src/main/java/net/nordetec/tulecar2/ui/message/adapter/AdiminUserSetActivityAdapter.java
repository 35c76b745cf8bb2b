/*
 * Binds a list of UserInfoModel to rows of item_admin_user_set through the shared
 * GroupAddFriendsHolder, showing each user's name, avatar and a divider. All rows use one view
 * type, and the list passed in is held directly, so its size is read on every count and bind.
 */
package net.nordetec.tulecar2.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;

public class AdiminUserSetActivityAdapter extends RecyclerView.Adapter {
    private List<UserInfoModel> list;
    private Activity context;

    public AdiminUserSetActivityAdapter(List<UserInfoModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must provide the title_tv, contact_name_tv, headImg and item_line_view ids,
        // because the holder injects them and the bind below uses them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admin_user_set, parent, false);
        return new GroupAddFriendsHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupAddFriendsHolder contactHolder = (GroupAddFriendsHolder) holder;
        UserInfoModel userInfoModel = list.get(position);
        contactHolder.title_tv.setVisibility(View.GONE);
        contactHolder.contact_name_tv.setText(userInfoModel.getUserName());

        // A remote icon is loaded from the icon path appended to Constant.APP_IP; an empty path
        // sets the placeholder instead, which also replaces an image left by a reused row.
        if(!StringUtils.isEmpty(userInfoModel.getUserIcon())){
            String url = Constant.APP_IP+ userInfoModel.getUserIcon();
            ImageUtil.loadImage(contactHolder.headImg,url,ImageUtil.STYLE_AVATAR);
        }else{
            contactHolder.headImg.setImageResource(R.drawable.avate_bg);
        }


        // Only the last row hides its divider: with 3 users, position 2 gives 2+1 == 3.
        if((position+1)==list.size()){
            contactHolder.item_line_view.setVisibility(View.GONE);
        }else{
            contactHolder.item_line_view.setVisibility(View.VISIBLE);
        }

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
