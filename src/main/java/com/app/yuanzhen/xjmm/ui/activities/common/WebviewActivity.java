/*
 * Shows a web page inside the app: the title and url extras from the starting intent set the
 * screen title and the page loaded into the layout's WebView.
 */
package com.app.yuanzhen.xjmm.ui.activities.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;

/**
 * 网页界面：extras "title" 标题，"url" 地址
 */
public class WebviewActivity extends BaseActivity {

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_webview);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        // Pages that rely on scripts would not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
