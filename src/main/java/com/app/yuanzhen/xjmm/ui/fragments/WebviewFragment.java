package com.app.yuanzhen.xjmm.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseV4Fragment;
import com.app.yuanzhen.xjmm.utils.LogUtil;

/**
 * "更多"页：WebView 打开 H5 页面，页面变化时通知 MainActivity 显示/隐藏返回键
 */
public class WebviewFragment extends BaseV4Fragment {
    private WebView mWebView;
    private View.OnClickListener mListener;// 页面变化回调
    private String mLoadedUrl = null;// 已加载的地址
    private boolean mLoadFailed = false;// 上次加载失败

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_webview, container, false);
        mWebView = (WebView) mView.findViewById(R.id.webview);
        iniWebView();
        return mView;
    }

    /**
     * MainActivity 第一次选中本页时还会手动调用一次，所以这里可以重复调用：
     * 已经加载好的同一地址不再重新加载
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPage();
    }

    private void iniWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient());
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

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                notifyPageChanged();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                notifyPageChanged();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 首页加载失败时，下次选中本页重新加载
                if (failingUrl != null && failingUrl.equals(mLoadedUrl)) {
                    mLoadFailed = true;
                }
            }
        });
    }

    private void loadPage() {
        if (mWebView == null) {
            return;
        }
        String url = Config.Url.UrlH5_More;
        if (mLoadedUrl == null || mLoadFailed || !mLoadedUrl.equals(url)) {
            mLoadedUrl = url;
            mLoadFailed = false;
            mWebView.loadUrl(url);
        }
    }

    /**
     * 页面变化，本页显示时通知监听
     */
    private void notifyPageChanged() {
        if (mListener != null && mWebView != null && !isHidden()) {
            mListener.onClick(mWebView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 切回本页时按当前页面刷新返回键
        if (!hidden) {
            notifyPageChanged();
        }
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public boolean canWviewGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void wviewGoBack() {
        if (canWviewGoBack()) {
            mWebView.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        mLoadedUrl = null;
        super.onDestroyView();
    }
}
