/*
 * Binds each group in the list shared with GroupListActivity to a GroupListHolder row showing
 * avatar and name. It also tags the row with the group id that the holder's click handler reads.
 */
package net.nordetec.tulecar2.ui.contact.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.GroupInfoModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;

public class GroupListAdapter extends RecyclerView.Adapter {

	private List<GroupInfoModel> list;
	private Activity activity;

	public GroupListAdapter(Activity activity,List<GroupInfoModel> list) {
		super();
		this.list = list;
		this.activity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null root ignores the layout_ attributes on the item layout's root
		// view.
		View view = LayoutInflater.from(activity).inflate(R.layout.item_group_list_adapter, null);
		return new GroupListHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GroupInfoModel mGInfoModel =list.get(position);
		GroupListHolder viewHolder = (GroupListHolder)holder;
		// The holder casts this tag to String when the row is clicked.
		viewHolder.itemView.setTag(mGInfoModel.getRlGroupId());
		//显示头像
		viewHolder.group_head_img.setImageResource(R.drawable.avate_bg);
		ImageUtil.loadImage(viewHolder.group_head_img, Constant.APP_IP+mGInfoModel.getGroupIcon(), ImageUtil.STYLE_AVATAR);
		viewHolder.group_name_tv.setText(mGInfoModel.getGroupName());
		
	}
	

	@Override
	public int getItemCount() {
		return list.size();
	}
	
}
