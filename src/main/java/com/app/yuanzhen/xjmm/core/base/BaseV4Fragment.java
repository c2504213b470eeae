package com.app.yuanzhen.xjmm.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.yuanzhen.xjmm.components.net.NetCallBack;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.components.net.NetUtil;
import com.app.yuanzhen.xjmm.sharedprefer.AppSharedper;
import com.app.yuanzhen.xjmm.sharedprefer.UserSharedper;
import com.app.yuanzhen.xjmm.utils.DipUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fragment 基类，提示框等交给所在的 BaseActivity
 */
public class BaseV4Fragment extends Fragment implements NetCallBack {
    protected View mView;
    protected NetUtil mNetUtil;
    protected AppSharedper mAppSharedper;
    protected UserSharedper mUserSharedper;
    protected int mWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetUtil = new NetUtil(getActivity());
        mAppSharedper = new AppSharedper(getActivity());
        mUserSharedper = new UserSharedper(getActivity());
        mWidth = DipUtil.getWindowWidth(getActivity());
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showLoadDialog() {
        getBaseActivity().showLoadDialog();
    }

    public void hideLoadDialog() {
        if (getActivity() != null) {
            getBaseActivity().hideLoadDialog();
        }
    }

    public void showShortToast(String text) {
        if (getActivity() != null) {
            getBaseActivity().showShortToast(text);
        }
    }

    public boolean isLogin() {
        return getBaseActivity().isLogin();
    }

    public void showLoginDialog() {
        getBaseActivity().showLoginDialog();
    }

    public void skipActivity(Class<?> cls) {
        getBaseActivity().skipActivity(cls);
    }

    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        onResponse(result, packageParams);
    }

    public void onResponse(String result, NetPackageParams packageParams) {
    }
}
