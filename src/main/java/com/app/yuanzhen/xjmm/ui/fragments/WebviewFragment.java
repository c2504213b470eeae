/*
 * Hosts a WebView that loads the configured H5 page with JavaScript enabled. Each finished page
 * load calls the listener set through setListener, passing the WebView as the view. The host can
 * query and step back through the WebView history with canWviewGoBack and wviewGoBack.
 */
package com.app.yuanzhen.xjmm.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseV4Fragment;

/**
 * "更多"页：WebView 打开 H5 页面，页面变化时通知 MainActivity 显示/隐藏返回键
 */
public class WebviewFragment extends BaseV4Fragment {
    private WebView mWebView;
    private View.OnClickListener mListener;// 页面变化回调

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_webview, container, false);
        mWebView = (WebView) mView.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接留在本页打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    mListener.onClick(view);
                }
            }
        });
        mWebView.loadUrl(Config.Url.UrlH5_More);
        return mView;
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Reads mWebView, which exists only after onCreateView has run.
     */
    public boolean canWviewGoBack() {
        return mWebView.canGoBack();
    }

    public void wviewGoBack() {
        mWebView.goBack();
    }
}
