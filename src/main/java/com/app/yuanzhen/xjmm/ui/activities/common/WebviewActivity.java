package com.app.yuanzhen.xjmm.ui.activities.common;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;

/**
 * 网页界面：extras "title" 标题，"url" 地址
 * 返回时先在网页里后退
 */
public class WebviewActivity extends BaseActivity {
    private WebView mWebView;
    private String mTitle;
    private String mUrl;

    @Override
    protected void iniData() {
        super.iniData();
        mTitle = StrUtil.nullToStr(getIntent().getStringExtra("title"));
        mUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_webview);
        setTitle(mTitle);
        mWebView = (WebView) findViewById(R.id.webview);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有传标题时用网页标题
                if (StrUtil.isEmpty(mTitle) && !StrUtil.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页链接留在本页打开，其他协议（电话、其他应用）交给系统
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtil.e("无法打开: " + url);
                }
                return true;
            }
        });

        if (StrUtil.isEmpty(mUrl)) {
            showShortToast("页面地址为空");
            return;
        }
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
