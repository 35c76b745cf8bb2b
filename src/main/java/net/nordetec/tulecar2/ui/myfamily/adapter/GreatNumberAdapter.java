/*
 * Backs an expandable list of family groups: each GroupBean becomes a header row showing its name
 * and an open or closed icon, and each of its MainFamilyGroupModel children becomes a row with a
 * join label. Tapping the label of a child whose join flag is "0" opens a confirm dialog. Its
 * confirm button builds a request map and passes it to joinLHGroup, which posts it and shows a
 * toast on success. Rows reuse recycled views through holders stored as view tags.
 */
package net.nordetec.tulecar2.ui.myfamily.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MainFamilyGroupModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.OperateGroupParams;
import net.nordetec.tulecar2.ui.myfamily.model.GroupBean;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.widget.MySelfDialog;

public class GreatNumberAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * The outer list gives the headers and each GroupBean's children give its rows; both are read
	 * by position on every call, so changes need notifyDataSetChanged to show.
	 */
	private List<GroupBean> list;

	public GreatNumberAdapter(List<GroupBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public GreatNumberAdapter() {
		super();
	}

	// 获得父项的数量
	@Override
	public int getGroupCount() {
		return list.size();
	}

	// 获得某个父项的子项数目
	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getChildren().size();
	}

	// 获得某个父项
	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	// 获得某个父项的某个子项
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getChildren().get(childPosition);
	}

	// 获得父项的id
	@Override
	public long getGroupId(int groupPostion) {
		// Ids are plain positions, matching hasStableIds returning false, so a child id is unique
		// only within its group.
		return groupPostion;
	}

	// 获得子项的id
	@Override
	public long getChildId(int groupPostion, int childPosition) {
		return childPosition;
	}

	// 返回false，不使用id
	@Override
	public boolean hasStableIds() {
		return false;
	}

	// 获得父项显示的view
	@SuppressWarnings("null")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder gholder = null;
		if (null == convertView) {
			gholder = new GroupHolder();
			// Inflated with a null parent, so the root's XML layout params are not applied; the
			// holder caches both views so recycled headers skip findViewById.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_family_group, null);
			gholder.title = (TextView) convertView
					.findViewById(R.id.group_title);
			gholder.iv = (ImageView) convertView.findViewById(R.id.group_ico);
			convertView.setTag(gholder);
		} else {
			gholder = (GroupHolder) convertView.getTag();
		}
		gholder.title.setText(list.get(groupPosition).getGroupName());
		// The icon is set on every bind because a recycled header may have last shown a group in
		// the other state.
		if (isExpanded) {
			gholder.iv.setImageResource(R.drawable.icon_group_open);
		} else {
			gholder.iv.setImageResource(R.drawable.icon_group_close);
		}
		return convertView;// 返回父项的convertView
	}

	class GroupHolder {// 父项holder
		TextView title;
		ImageView iv;
	}

	// 获得子项显示的view
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// cb is final so the click listener below captures the child bound to this row.
		final MainFamilyGroupModel cb = list.get(groupPosition).getChildren()
				.get(childPosition);
		ChildHolder cHolder = null;
		if (convertView == null) {
			cHolder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_family_child, null);
			cHolder.name = (TextView) convertView.findViewById(R.id.child_name);
			cHolder.sign = (TextView) convertView.findViewById(R.id.child_sign);
			convertView.setTag(cHolder);
		} else {
			cHolder = (ChildHolder) convertView.getTag();
		}
		cHolder.name.setText(cb.getGroupName());
		// "0" shows the label "apply to join" with a click listener; any other value shows
		// "joined" with no listener.
		if (cb.getJoin().equals("0")) {
			cHolder.sign.setText("申请加入");
			cHolder.sign.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showJoinGroupDialog(cb);
				}
			});
		} else {
			cHolder.sign.setText("已加入");
			// 复用的view可能还带着上一个子项的点击事件
			cHolder.sign.setOnClickListener(null);
		}
		return convertView;
	}

	class ChildHolder {// 子项holder
		TextView name;
		TextView sign;
	}

	// 是否选中子项
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	// 显示是否加入该群的提示框
	public void showJoinGroupDialog(final MainFamilyGroupModel cb) {
		final MySelfDialog selfDialog = new MySelfDialog(context);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("是否加入该群?");
		selfDialog.setYesOnclickListener("确定",
				new MySelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						// The join request carries type "0", the child's rlGroupId and groupName,
						// and an empty groupDesc; the request is started before the dialog is
						// dismissed.
						Map<String, String> netMap = new HashMap<String, String>();
						netMap.put("type", "0");
						netMap.put("rlGroupId", cb.getRlGroupId());
						netMap.put("groupDesc", "");
						netMap.put("groupName", cb.getGroupName());
						joinLHGroup(netMap);
						selfDialog.dismiss();
					}
				});
		selfDialog.setNoOnclickListener("取消",
				new MySelfDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
		selfDialog.show();
	}

	public void joinLHGroup(Map<String, String> map) {
		// OperateGroupParams takes the map and the callback, and post sends them. Any parsed reply
		// logs its result code and shows "request sent"; onFail only defers to the wrapper's
		// default.
		new OperateGroupParams(map,
				new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
					@Override
					public void onSuccess(BaseHttpBean httpBean) {
						Log.i("====", httpBean.getResultCode());
						ToastUtils.showToast(context, "申请已发送");
					}

					@Override
					public void onFail() {
						super.onFail();
					}

				}).post();
	}

}
