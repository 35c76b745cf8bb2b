/*
 * Password change form. initData loads the current user's index. The confirm button reads the old
 * and new passwords, and if either is empty it shows a toast and stops. Otherwise it posts the two
 * passwords plus the user index. When the server reports success, it shows a toast and closes the
 * screen.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.SetNewPwdParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SetNewPwdActivity extends BaseLoadingFragmentActivity {
	@ViewInject(R.id.btn_set_pwd)
	private Button btn_set_pwd;
	@ViewInject(R.id.et_old_pwd)
	private EditText et_old_pwd;
	@ViewInject(R.id.et_new_pwd)
	private EditText et_new_pwd;
	private String oldPassword = "";
	private String password = "";
	/**
	 * Empty until initData copies it from the current user info; the request sends whatever value
	 * it holds.
	 */
	private String userIndex = "";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_new_pwd;
	}

	@Override
	protected void initViews_BaseLoadingFragmentActivity() {

	}

	@Override
	protected void release_BaseLoadingFragmentActivity() {
	}

	@Override
	protected void initData() {
		super.initData();
		setTitle("修改密码");
		userIndex = Constant.getUserInfo().getUserIndex();
	}

	@Event(value = {R.id.btn_set_pwd})
	private void Confirm(View view) {
		oldPassword = et_old_pwd.getText().toString();
		password = et_new_pwd.getText().toString();
		// TextUtils.isEmpty is true only for null or zero length, so a field holding just spaces
		// passes this check.
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)) {
			ToastUtils.showToast(this, "密码不能为空");
		} else {
			Map<String, String> mapBean = new HashMap<>();
			mapBean.put("oldPassword", oldPassword);
			mapBean.put("password", password);
			mapBean.put("userIndex", userIndex);
			new SetNewPwdParams(mapBean, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
				@Override
				public void onSuccess(BaseHttpBean baseHttpBean) {
					super.onSuccess(baseHttpBean);
					ToastUtils.showToast(SetNewPwdActivity.this, "修改成功");
					// The screen closes only after a successful response; after a failure it stays
					// open with the typed values kept.
					finish();
				}

				@Override
				public void onFail() {
					super.onFail();
				}
			}).post();
		}
	}
}
