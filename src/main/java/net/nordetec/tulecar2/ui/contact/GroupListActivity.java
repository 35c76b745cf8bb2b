/*
 * Shows the user's groups as a paged list with pull-to-refresh and load-more. Each load posts the
 * current page number, the page size and type 1. The callback clears the shared list on page 1,
 * appends what came back, notifies the adapter, and ends paging when a page is short. Refresh
 * resets to page 1 and re-enables paging, load-more advances the page first, and a failure steps
 * it back. The action bar text menu opens the group-creation screen.
 */
package net.nordetec.tulecar2.ui.contact;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GroupInfoModel;
import net.nordetec.tulecar2.bean.net.GroupListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.GroupListParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.contact.adapter.GroupListAdapter;
import net.nordetec.tulecar2.ui.myfamily.activity.CreateGroupActivity;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.ViewInject;

public class GroupListActivity extends BaseLoadingFragmentActivity implements XRecyclerView.LoadingListener {
	
	private ActionbarMenuTextView mActionbarMenuTextView;
	@ViewInject(R.id.recyclerView)
	private XRecyclerView recyclerView;
	private GroupListAdapter adapter;
	/**
	 * 1-based; the callback reads it when the response arrives, not when the request was built.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Handed to the adapter by reference, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<GroupInfoModel> list = new ArrayList<>();
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_group_list;
	}
	
	@Override
	protected void initViews_BaseLoadingFragmentActivity() {
	}
	
	@Override
	public void addActionbarMenus() {
		mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext, R.layout.layout_actionbar_menu_text);
		mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
		mActionbarMenuTextView.setText("+创建");
		addMenuItem(mActionbarMenuTextView);
	}
	
	@Override
	protected void initData() {
		setTitle("群组");
		//布局管理器
		LinearLayoutManager manager = new LinearLayoutManager(BMapManager.getContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        adapter = new GroupListAdapter(this,list);
        recyclerView.setAdapter(adapter);
        loadNetData();
        
	}
	
	private void loadNetData(){
		Map<String,String> map = new HashMap<>();
		map.put("currentPage",currentPage+"");
		map.put("pageSize",pageSize+"");
		map.put("type","1");
		new GroupListParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupListParamsBean>>(){
			@Override
			public void onSuccess(BaseHttpBean<GroupListParamsBean> bean) {
				super.onSuccess(bean);
				List<GroupInfoModel> getList = bean.getResult().getData();
				// Page 1 is cleared only once its response arrives, so rows from before a refresh
				// stay visible until then.
				if(currentPage==1){
					list.clear();
				}
				if(getList!=null&&getList.size()>0){
					list.addAll(getList);
				}
				adapter.notifyDataSetChanged();
				// A short page means there is nothing further, so load-more is turned off until
				// onRefresh turns it back on.
				if(getList==null||getList.size()<pageSize){
					// With pageSize 10, a page of 7 rows ends paging; a full page of 10 leaves it
					// on, so only a shorter or empty next page ends it.
					recyclerView.setNoMore(true);
					recyclerView.setLoadingMoreEnabled(false);
				}
				finishLoadOrRefresh();
			}

			@Override
			public void onFail() {
				// The failed page is asked for again by the next load-more.
				if(currentPage>1){
					// E.g. page 3 failing drops back to 2; a failed first page stays at 1.
					currentPage--;
				}
				finishLoadOrRefresh();
			}
		}).post();
	}
	
	public void finishLoadOrRefresh(){
		// Both are called because the callback does not know whether a refresh or a load-more
		// started the request.
		recyclerView.refreshComplete();
		recyclerView.loadMoreComplete();
	}
	
	@Override
	public void onRefresh() {
		currentPage=1;
		recyclerView.setNoMore(false);
		recyclerView.setLoadingMoreEnabled(true);
		loadNetData();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request; onFail undoes it.
		currentPage++;
		loadNetData();
	}
	
	@Override
	protected void release_BaseLoadingFragmentActivity() {
		mActionbarMenuTextView = null;
	}
	
	@Override
	public void onMenuAction(int menuItemId) {
		// menuItemId is not checked; the only menu item added is the create button.
		Intent intent = new Intent(this,CreateGroupActivity.class);
		startActivity(intent);
	}
	
}
