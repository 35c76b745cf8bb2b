/*
 * Shows a checkable list of users in item_friend_manager rows and tracks which ones are ticked in
 * a map keyed by login id. The adapter is the listener for every row's checkbox: onCheckedChanged
 * reads the user from the checkbox tag and adds or removes its id, and getChooseUser joins the
 * ticked ids into one comma-separated string. Because the map, not the row, holds the choice,
 * ticks survive rows being scrolled away and reused.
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
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;

public class FriendManagerActivityAdapter extends RecyclerView.Adapter implements CompoundButton.OnCheckedChangeListener {
    private List<UserInfoModel> list;
    private Activity context;
    /**
     * Maps each login id to the same login id; the presence of a key decides the tick state, and
     * the values feed getChooseUser.
     */
    private Map<String,String> map = new HashMap<>();



    public FriendManagerActivityAdapter(List<UserInfoModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_manager, parent, false);
        return new GroupAddFriendsHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupAddFriendsHolder contactHolder = (GroupAddFriendsHolder) holder;
        UserInfoModel userInfoModel = list.get(position);
        contactHolder.title_tv.setVisibility(View.GONE);
        contactHolder.contact_name_tv.setText(userInfoModel.getUserName());

        if(!StringUtils.isEmpty(userInfoModel.getUserIcon())){
            String url = Constant.APP_IP+ userInfoModel.getUserIcon();
            ImageUtil.loadImage(contactHolder.headImg,url,ImageUtil.STYLE_AVATAR);
        }else{
            contactHolder.headImg.setImageResource(R.drawable.avate_bg);
        }


        if((position+1)==list.size()){
            contactHolder.item_line_view.setVisibility(View.GONE);
        }else{
            contactHolder.item_line_view.setVisibility(View.VISIBLE);
        }

        // The row's model is tagged on the checkbox, so onCheckedChanged can find which user was
        // toggled. The box then shows whether this user is in the map, as a reused row may carry
        // another user's check.
        contactHolder.cb_invite.setTag(userInfoModel);
        contactHolder.cb_invite.setChecked(map.containsKey(userInfoModel.getLoginId()));
        // Because the tag is replaced before setChecked, any callback that call fires refers to
        // this row's user and only restores the state the map already holds.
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
        UserInfoModel userInfoModel = (UserInfoModel) compoundButton.getTag();
        if(isChecked){
            map.put(userInfoModel.getLoginId(),userInfoModel.getLoginId());
        }else{
            map.remove(userInfoModel.getLoginId());
        }
    }
    /**
     * Ids come out in the map's iteration order, not the order they were ticked. With "a" and "b"
     * ticked the loop builds "a,b," and the trailing comma is cut to give "a,b"; with nothing
     * ticked the result is the empty string.
     */
    public  String  getChooseUser(){
        Collection<String> values = map.values();
        String str = "";
        if(values!=null){
            for(String s:values){
                str += s+",";
            }
        }
        if(str.length()>0){
            str = str.substring(0,str.length()-1);
        }
        return str;
    }
}
