/*
 * Feedback screen. Its button handler reads the suggestion text and shows one of two toasts,
 * depending on whether the field is empty.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SuggestActivity extends BaseLoadingFragmentActivity {
	@ViewInject(R.id.btn_suggestion)
	private Button btn_suggestion;
	@ViewInject(R.id.et_suggestion)
	private EditText et_suggestion;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_suggest;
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
		setTitle("反馈与建议");
	}

	@Event(value = {R.id.btn_suggestion})
	private void suggestionBtn(View view) {
		String suggest = et_suggestion.getText().toString();
		// Only zero-length text is rejected; text made only of spaces counts as filled in and
		// reaches the second toast.
		if (TextUtils.isEmpty(suggest)) {
			ToastUtils.showToast(this, "建议内容不能为空");
		} else {
			ToastUtils.showToast(this, "建议已提交");
		}
	}
}
