package com.app.yuanzhen.xjmm.core.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.net.NetCallBack;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.components.net.NetUtil;
import com.app.yuanzhen.xjmm.core.TJApplication;
import com.app.yuanzhen.xjmm.sharedprefer.AppSharedper;
import com.app.yuanzhen.xjmm.sharedprefer.AppSharedperKeys;
import com.app.yuanzhen.xjmm.sharedprefer.UserSharedper;
import com.app.yuanzhen.xjmm.ui.activities.login.LoginAvtivity;
import com.app.yuanzhen.xjmm.ui.dialogs.SimpleDialog;
import com.app.yuanzhen.xjmm.utils.DipUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 界面基类：标题栏、网络请求、存储、提示框
 */
public class BaseActivity extends AppCompatActivity implements NetCallBack {
    protected TitleHelper mTitleHelper;
    protected NetUtil mNetUtil;
    protected AppSharedper mAppSharedper;
    protected UserSharedper mUserSharedper;
    protected int mWidth;
    private ProgressDialog mLoadDialog;
    private SimpleDialog mLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TJApplication.TopActivity = this;
        mNetUtil = new NetUtil(this);
        mAppSharedper = new AppSharedper(this);
        mUserSharedper = new UserSharedper(this);
        mWidth = DipUtil.getWindowWidth(this);
        mTitleHelper = new TitleHelper(LayoutInflater.from(this).inflate(R.layout.layout_title_bar, null));
        mTitleHelper.getmLeftIv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iniData();
        iniView();
    }

    protected void iniData() {
    }

    protected void iniView() {
    }

    /**
     * 布局放在标题栏下面
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mTitleHelper.getmRootView().getParent() == null) {
            root.addView(mTitleHelper.getmRootView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        LayoutInflater.from(this).inflate(layoutResID, root, true);
        root.getChildAt(root.getChildCount() - 1).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleHelper.getmTitleTv().setText(title);
    }

    public void setBackGone() {
        mTitleHelper.getmLeftIv1().setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TJApplication.TopActivity = this;
    }

    public void showLoadDialog() {
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(this);
            mLoadDialog.setMessage("加载中...");
        }
        if (!isFinishing() && !mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    public void hideLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public boolean isLogin() {
        return mAppSharedper.getBoolean(AppSharedperKeys.IsLOGIN, false);
    }

    public void showLoginDialog() {
        mLoginDialog = new SimpleDialog(this, new SimpleDialog.SimpleDialogListener() {
            @Override
            public void onSure() {
                mLoginDialog.dismiss();
                skipActivity(LoginAvtivity.class);
            }
        });
        mLoginDialog.setContent("您还没有登录，请先登录！");
        mLoginDialog.setBtnText("去登录");
        mLoginDialog.showDialog();
    }

    public void skipActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void skipActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        onResponse(result, packageParams);
    }

    public void onResponse(String result, NetPackageParams packageParams) {
    }

    @Override
    protected void onDestroy() {
        hideLoadDialog();
        super.onDestroy();
    }
}
