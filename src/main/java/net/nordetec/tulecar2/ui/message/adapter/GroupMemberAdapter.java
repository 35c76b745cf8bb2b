/*
 * Fills an adapter view with group members from activity_group_member_item rows, reusing them
 * through a tag-held ViewHolder. A row whose isAuto is the marker "addUserInfoModel" or
 * "deleteUserInfoModel" is drawn as an add or delete button with no name. Any other row is a real
 * member, shown with avatar, decoded name, an identity badge for the creator or an admin, a mark
 * for isAuto "1" or "2", and a red name when vipLevel is set. The creator comes from
 * setCreateUserModel and admins from putAdminUserInfo.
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

public class GroupMemberAdapter extends BaseAdapter {

	private Context context = null;
	private List<UserInfoModel> mDataSource = null;

	private UserInfoModel createUserModel;//房主信息
	private Map<String,UserInfoModel> adminMap = new HashMap<>();//管理员信息

	public GroupMemberAdapter(Context context, List<UserInfoModel> mDataSource) {
		this.context = context;
		this.mDataSource = mDataSource;
	}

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

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_group_member_item, parent, false);

			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_group_member_avatar);
			holder.tvNickname = (TextView) convertView.findViewById(R.id.tv_group_member_name);
			holder.ivRenzhen = (ImageView) convertView.findViewById(R.id.iv_group_member_renzheng);
			holder.ivIdentity = (ImageView) convertView.findViewById(R.id.iv_identity);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserInfoModel userInfoModel = mDataSource.get(position);

		// Every row, marker rows included, also carries its model under the avatar id key, so code
		// holding the row view can read which entry it shows.
		convertView.setTag(R.id.iv_group_member_avatar,userInfoModel);
		// 针对添加 和 删除按钮的处理
		if("addUserInfoModel".equals(userInfoModel.getIsAuto())){
			// Marker rows are checked first, with the literal on the left so a null isAuto falls
			// through; they never read createUserModel, so only real members need it set.
			holder.ivAvatar.setImageResource(R.drawable.icon_add_group);
			holder.ivRenzhen.setVisibility(View.GONE);
			holder.ivIdentity.setVisibility(View.GONE);
			holder.tvNickname.setText("");
		}else if("deleteUserInfoModel".equals(userInfoModel.getIsAuto())){
			holder.ivAvatar.setImageResource(R.drawable.icon_delete_group);
			holder.ivRenzhen.setVisibility(View.GONE);
			holder.ivIdentity.setVisibility(View.GONE);
			holder.tvNickname.setText("");
		}else{

			// Reset to visible because a reused row may have hidden it; the creator test runs
			// before the admin test, so a creator also in adminMap shows the owner icon.
			holder.ivIdentity.setVisibility(View.VISIBLE);
			if(userInfoModel.getLoginId().equals(createUserModel.getLoginId())){
				holder.ivIdentity.setImageResource(R.drawable.icon_group_owner);
			}else if(adminMap.get(userInfoModel.getLoginId())!=null){
				holder.ivIdentity.setImageResource(R.drawable.icon_group_mananger);
			}else{
				holder.ivIdentity.setVisibility(View.GONE);
			}
			// Both visible branches set the image too, since a reused row may show the other mark;
			// "1" picks v_icon, "2" v_icon_blue, and anything else hides it.
			if(!StringUtils.isEmpty(userInfoModel.getIsAuto())&&userInfoModel.getIsAuto().equals("1")){
				holder.ivRenzhen.setVisibility(View.VISIBLE);
				holder.ivRenzhen.setImageResource(R.drawable.v_icon);
			}else if("2".equals(userInfoModel.getIsAuto())){
			    holder.ivRenzhen.setVisibility(View.VISIBLE);
                holder.ivRenzhen.setImageResource(R.drawable.v_icon_blue);
            }else{

				holder.ivRenzhen.setVisibility(View.GONE);
			}
			ImageUtil.loadImage(holder.ivAvatar, Constant.APP_IP +userInfoModel.getUserIcon(),ImageUtil.STYLE_AVATAR);

			if(!StringUtils.isEmpty(userInfoModel.getVipLevel())){
				holder.tvNickname.setTextColor(context.getResources().getColor(R.color.red));
			}else{
				holder.tvNickname.setTextColor(context.getResources().getColor(R.color.black));
			}
			holder.tvNickname.setText(TranscodingUtils.decode(userInfoModel.getUserName()));
		}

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
	 * Keyed by login id; a repeat put replaces the model, and this class never removes entries, so
	 * a badge once given stays for this adapter's life.
	 */
	public void putAdminUserInfo(UserInfoModel userInfoModel){
		adminMap.put(userInfoModel.getLoginId(),userInfoModel);
	}
}
