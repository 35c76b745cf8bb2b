package net.nordetec.tulecar2.ui.forum.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 帖子详情: shows the page given by the "url" extra.
 */
public class WebViewActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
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
        setTitle("帖子详情");
        // Links stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
