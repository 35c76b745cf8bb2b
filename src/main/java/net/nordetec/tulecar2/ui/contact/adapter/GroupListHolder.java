/*
 * Holds one group row's avatar and name views, injected by xUtils, and opens a group chat when the
 * row container is clicked.
 */
package net.nordetec.tulecar2.ui.contact.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.widget.RoundImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupListHolder extends RecyclerView.ViewHolder {

	@ViewInject(R.id.group_head_img)
	public RoundImageView group_head_img;
	@ViewInject(R.id.group_name_tv)
	public TextView group_name_tv;
	public GroupListHolder(View view) {
		super(view);
		
		// Must run in the constructor, because the adapter writes to these fields right after
		// creating the holder.
		x.view().inject(this,view);
	}
	
	@Event(R.id.groupList__item_LL)
	private void groupList__item_LL(View view){
		Intent intent = new Intent(view.getContext(),ChatActivity.class);
		// The group id travels as the view tag set during binding, so no position lookup is
		// needed.
		String hxGroupId = (String)view.getTag();
		intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
		// With the group chat type, the "userId" extra carries the group id.
		intent.putExtra("userId", hxGroupId);
		view.getContext().startActivity(intent);
	}
}
