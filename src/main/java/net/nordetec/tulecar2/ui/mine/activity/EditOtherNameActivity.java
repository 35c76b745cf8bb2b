/*
 * One text editor shared by three flows, chosen by the fromActivity extra: a friend's note, a
 * group's name and a group's description. initData picks the title and prefills the field from the
 * matching extra. The Done menu then builds request parameters for that same flow and hands them
 * to EditOtherNameActivityHelper. The group flows send both name and description, taking the
 * unedited one back from the intent.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import android.text.TextUtils;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.mine.helper.EditOtherNameActivityHelper;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改备注、群名称、群简介
 */
public class EditOtherNameActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.et_name)
    private EditText et_name;

    EditOtherNameActivityHelper helper;
    ActionbarMenuTextView mActionbarMenuTextView;
    /**
     * Intent key read in initData. Its value must be one of the three case labels, or no title,
     * prefill or save happens.
     */
    public static final String FROM_ACTIVITY="fromActivity";
    private String fromActivity="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_other_name;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    /**
     * Adds a single text menu item labelled "完成" under its own menu id.
     */
    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        mActionbarMenuTextView= (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext, R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("完成");
        addMenuItem(mActionbarMenuTextView);

    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        // Blank input stops here with a toast, so no flow sends an empty value.
        String content=et_name.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast(EditOtherNameActivity.this,"不能为空");
            return;
        }
        Map<String ,String> netMap=new HashMap<>();
        switch (fromActivity){
            case "ChatFriendSettingActivity":
                // Reads the "loginid" extra that the friend settings screen sets, and sends the
                // text as friendNote.
                netMap.put("friendLoginId",getIntent().getStringExtra("loginid"));
                netMap.put("friendNote",content);
                helper.loadDataFromChatFriendSettingActivity(netMap);
                break;
            case "GroupManagerActivity_name":
                // Type "5" and the same helper method serve both group flows; they differ only in
                // which field comes from the editor.
                netMap.put("type","5");
                netMap.put("rlGroupId",getIntent().getStringExtra("rlGroupId"));
                // The existing description comes from the "groupDese" extra, so the request
                // carries both fields with only the name changed.
                netMap.put("groupDesc",getIntent().getStringExtra("groupDese"));
                netMap.put("groupName",content);
                helper.loadDataFromGroupManagerActivityForGroupName(netMap);
                break;
            case "GroupManagerActivity_dese":
                netMap.put("type","5");
                netMap.put("rlGroupId",getIntent().getStringExtra("rlGroupId"));
                netMap.put("groupDesc",content);
                netMap.put("groupName",getIntent().getStringExtra("groupName"));
                helper.loadDataFromGroupManagerActivityForGroupName(netMap);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        helper=new EditOtherNameActivityHelper(this);
        // Stored here because onMenuAction's switch relies on this field.
        fromActivity=getIntent().getStringExtra(FROM_ACTIVITY);
        switch (fromActivity){
            case "ChatFriendSettingActivity":
                setTitle("修改备注");
                et_name.setText(getIntent().getStringExtra("name"));
                break;
            case "GroupManagerActivity_name":
                setTitle("设置群名称");
                et_name.setText(getIntent().getStringExtra("groupName"));
                break;
            case "GroupManagerActivity_dese":
                setTitle("设置群简介");
                et_name.setText(getIntent().getStringExtra("groupDese"));
                break;
        }
    }
}
