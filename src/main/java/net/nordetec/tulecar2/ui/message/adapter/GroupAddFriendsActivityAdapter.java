/*
 * Shows an alphabetically grouped list of users, each wrapped in a SortdModel with a first letter,
 * as checkable item_group_add_friend rows. A letter header appears on a row only when its letter
 * differs from the previous row's. Ticks are kept in a map keyed by login id and updated through
 * onCheckedChanged, for which the adapter is every checkbox's listener, and getChooseUser returns
 * the ticked ids as text.
 */
package net.nordetec.tulecar2.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.SortdModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;

public class GroupAddFriendsActivityAdapter extends RecyclerView.Adapter implements CompoundButton.OnCheckedChangeListener {
    private List<SortdModel<UserInfoModel>> list;
    private Activity context;
    /**
     * Holds login id to login id for every ticked user; because it lives outside the rows, ticks
     * are restored when a row is bound again.
     */
    private Map<String,String> map = new HashMap<>();



    public GroupAddFriendsActivityAdapter(List<SortdModel<UserInfoModel>> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_add_friend, parent, false);
        return new GroupAddFriendsHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupAddFriendsHolder contactHolder = (GroupAddFriendsHolder) holder;
        SortdModel<UserInfoModel> sortModel = list.get(position);
        contactHolder.title_tv.setText(sortModel.getFirstLetter());
        // The header's visibility is set on every bind so a reused row never keeps an old state.
        // Row 0 always shows its letter; with letters A, A, B the headers show on rows 0 and 2,
        // and row 1 hides its header.
        if(position==0){
            contactHolder.title_tv.setVisibility(View.VISIBLE);
        }

        if(position!=0){
            boolean flag = list.get(position-1).getFirstLetter().equals(sortModel.getFirstLetter());
            if(flag){
                contactHolder.title_tv.setVisibility(View.GONE);
            }else{
                contactHolder.title_tv.setVisibility(View.VISIBLE);
            }
        }

        contactHolder.contact_name_tv.setText(sortModel.getT().getUserName());

        if(!StringUtils.isEmpty(sortModel.getT().getUserIcon())){
            String url = Constant.APP_IP+ sortModel.getT().getUserIcon();
            ImageUtil.loadImage(contactHolder.headImg,url,ImageUtil.STYLE_AVATAR);
        }else{
            contactHolder.headImg.setImageResource(R.drawable.avate_bg);
        }


        // Last row only: with 4 entries, position 3 gives 3+1 == 4 and hides the divider.
        if((position+1)==list.size()) {
            contactHolder.item_line_view.setVisibility(View.GONE);
        }else{
            contactHolder.item_line_view.setVisibility(View.VISIBLE);
        }

        // The tag is the SortdModel wrapper, not the user, so onCheckedChanged unwraps it with
        // getT(). The box then shows whether this user is in the map, as a reused row may carry
        // another user's check.
        contactHolder.cb_invite.setTag(sortModel);
        contactHolder.cb_invite.setChecked(map.containsKey(sortModel.getT().getLoginId()));
        contactHolder.cb_invite.setOnCheckedChangeListener(this);

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The tag must stay a SortdModel, as set in onBindViewHolder, or this cast throws.
        SortdModel<UserInfoModel> sortModel = (SortdModel<UserInfoModel>) compoundButton.getTag();

        if(isChecked){
            map.put(sortModel.getT().getLoginId(),sortModel.getT().getLoginId());
        }else{
            map.remove(sortModel.getT().getLoginId());
        }
    }

    /**
     * Unlike the friend manager adapter, no trailing comma is removed: ticked "a" and "b" give
     * "a,b," in map iteration order, and nothing ticked gives the empty string.
     */
    public  String  getChooseUser(){
        Collection<String> values = map.values();
        String str = "";
        if(values!=null){
            for(String s:values){
                str += s+",";
            }
        }
        return str;
    }
}
