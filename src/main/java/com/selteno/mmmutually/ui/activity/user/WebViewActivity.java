/*
 * Shows a web page under a title, taking both from the starting intent under WEB_TITLE and
 * WEB_URL; the settings screen fills a bundle with the same keys.
 */
package com.selteno.mmmutually.ui.activity.user;

import android.os.Bundle;

import butterknife.BindView;

import com.selteno.mmmutually.R;
import com.selteno.mmmutually.base.BaseActivity;
import com.selteno.mmmutually.view.ProgressWebView;
import com.selteno.mmmutually.view.TitleLayout;

public class WebViewActivity extends BaseActivity {
    public static final String WEB_TITLE = "web_title";
    public static final String WEB_URL = "web_url";
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra gives null for that value.
        String title = getIntent().getStringExtra(WEB_TITLE);
        String url = getIntent().getStringExtra(WEB_URL);
        titleLayout.setTitle(title);
        webView.getmWebView().loadUrl(url);
    }
}
