/*
 * Supplies rows for a list of search results of any element type, one row per element in order,
 * with positions used as ids. Each new row is inflated from show_search_result_item, and its
 * avatar, name, plate, car name, add-friend and background views are cached in a holder kept as
 * the view's tag.
 */
package net.nordetec.tulecar2.ui.myfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.nordetec.tulecar2.R;

public class ShowSearchAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Kept by reference, so changes to it show only after notifyDataSetChanged.
	 */
	private List<?> tempData;

	public ShowSearchAdapter(Context context,List<?> tempData) {
		this.context=context;
		this.tempData=tempData;
	}

	@Override
	public int getCount() {
		return tempData.size();
	}

	@Override
	public Object getItem(int position) {
		return tempData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row already carries its holder as tag, so findViewById runs only for new
		// rows.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.show_search_result_item, null);
			holder.ivAvatar=(ImageView)convertView.findViewById(R.id.iv_search_avatar);
			holder.tvName=(TextView)convertView.findViewById(R.id.tv_search_name);
			holder.tvCarNumber=(TextView)convertView.findViewById(R.id.tv_search_carnumber);
			holder.tvCarName=(TextView)convertView.findViewById(R.id.tv_car_name);
			holder.tvAddFriend=(TextView)convertView.findViewById(R.id.tv_add_friends);
			holder.relLinebg=(RelativeLayout)convertView.findViewById(R.id.line_search_result);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivAvatar;   ///头像
		TextView tvName;     ////昵称
		TextView tvCarNumber; ////车牌号
		TextView tvCarName;  ///车名称
		TextView tvAddFriend;  ///加好友
		RelativeLayout relLinebg;   ///背景
	}

}
