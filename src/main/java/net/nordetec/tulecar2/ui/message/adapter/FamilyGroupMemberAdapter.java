/*
 * Fills an adapter view with family group members from item_family_info_group_member rows, reusing
 * inflated rows through a tag-held ViewHolder. Each row shows the member's avatar, decoded name, a
 * verified mark when isAuto is "1", and an identity badge. The badge is chosen by comparing the
 * member's login id with the creator set through setCreateUserModel and with admins added through
 * putAdminUserInfo. Both must be supplied before the rows are drawn, since getView reads them for
 * every member.
 */
package net.nordetec.tulecar2.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.utils.TranscodingUtils;

public class FamilyGroupMemberAdapter extends BaseAdapter {

    private Context context = null;
    private List<UserInfoModel> mDataSource = null;

    private UserInfoModel createUserModel;//房主信息
    private Map<String,UserInfoModel> adminMap = new HashMap<>();//管理员信息

    public FamilyGroupMemberAdapter(Context context, List<UserInfoModel> mDataSource) {
        this.context = context;
        this.mDataSource = mDataSource;
    }

    /**
     * Replacing the creator does not redraw anything by itself; rows pick up the new model on
     * their next getView.
     */
    public void setCreateUserModel(UserInfoModel createUserModel) {
        this.createUserModel = createUserModel;
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its views looked up once; reused rows get the same holder back
        // from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_family_info_group_member, parent, false);

            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_group_member_avatar);
            holder.tvNickname = (TextView) convertView.findViewById(R.id.tv_group_member_name);
            holder.ivRenzhen = (ImageView) convertView.findViewById(R.id.iv_group_member_renzheng);
            holder.ivIdentity = (ImageView) convertView.findViewById(R.id.iv_identity);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfoModel userInfoModel = mDataSource.get(position);
        // Made visible first because a reused row may have had its badge hidden. The creator check
        // comes before the admin check, so a creator who is also in adminMap still gets the
        // patriarch icon.
        holder.ivIdentity.setVisibility(View.VISIBLE);
        if(userInfoModel.getLoginId().equals(createUserModel.getLoginId())){
            holder.ivIdentity.setImageResource(R.drawable.icon_patriarch);
        }else if(adminMap.get(userInfoModel.getLoginId())!=null){
            holder.ivIdentity.setImageResource(R.drawable.icon_elders);
        }else{
            holder.ivIdentity.setVisibility(View.GONE);
        }

        // Only the exact value "1" shows the mark; any other value hides it, which also resets a
        // reused row.
        if(!StringUtils.isEmpty(userInfoModel.getIsAuto())&&userInfoModel.getIsAuto().equals("1")){
            holder.ivRenzhen.setVisibility(View.VISIBLE);
        }else{
            holder.ivRenzhen.setVisibility(View.GONE);
        }
        ImageUtil.loadImage(holder.ivAvatar, Constant.APP_IP +userInfoModel.getUserIcon(),ImageUtil.STYLE_AVATAR);

        if(!StringUtils.isEmpty(userInfoModel.getVipLevel())){
            holder.tvNickname.setTextColor(context.getResources().getColor(R.color.black));
        }else{
            holder.tvNickname.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.tvNickname.setText(TranscodingUtils.decode(userInfoModel.getUserName()));


        return convertView;
    }

    class ViewHolder {
        ImageView ivAvatar;
        ImageView ivRenzhen;
        ImageView ivIdentity;
        TextView tvNickname;
        ImageView ivAdd;
        ImageView ivDel;
    }

    /**
     * Keyed by login id, so adding the same member twice keeps one entry, the latest model;
     * nothing in this class removes entries.
     */
    public void putAdminUserInfo(UserInfoModel userInfoModel){
        adminMap.put(userInfoModel.getLoginId(),userInfoModel);
    }
}
