/*
 * Logs a user in by phone and password: the button runs login, which checks both fields and posts
 * them with tag 0, and onResponse handles the reply. On success it stores uid, sessionid and the
 * profile flag in user prefs, then the phone and the login flag in app prefs, starts PushService
 * and closes.
 */
package com.app.yuanzhen.xjmm.ui.activities.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.customs.services.PushService;
import com.app.yuanzhen.xjmm.sharedprefer.AppSharedperKeys;
import com.app.yuanzhen.xjmm.sharedprefer.UserSharedperKeys;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.HashMap;

/**
 * 登录：手机号 + 密码
 */
public class LoginAvtivity extends BaseActivity {

    private EditText et_phone, et_password;

    //本次登录的手机号，登录成功后保存
    private String mPhone = "";

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_login);
        setTitle("登录");

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone is trimmed, but the password is sent exactly as typed, so leading or trailing
        // spaces in it are kept.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        //空值不请求
        if (StrUtil.isEmpty(phone)) {
            showShortToast("请输入手机号");
            return;
        }
        if (StrUtil.isEmpty(password)) {
            showShortToast("请输入密码");
            return;
        }
        mPhone = phone;
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", password);
        // Tag 0 is what onResponse checks before treating a reply as a login result.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlLogin, params, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        // On any code other than 200, the server's desc is shown and the screen stays open with
        // the fields kept.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                String uid = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "uid", false));
                String sessionid = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "sessionid", false));

                //先存用户身份，再标记登录
                mUserSharedper.putString(UserSharedperKeys.Uid, uid);
                mUserSharedper.putString(UserSharedperKeys.Sessionid, sessionid);
                //服务端是否已有完善的资料（已保存生日）
                mUserSharedper.putBoolean(UserSharedperKeys.IsWritePersMsg, "1".equals(NetHelper.getDataByJsonInContent(result, "iswritepersmsg", false)));
                // The phone comes from mPhone, which was set when the request was sent, because
                // onResponse does not read it from the reply.
                mAppSharedper.putString(AppSharedperKeys.login_phone, mPhone);
                // Set last, after uid and sessionid are saved, so no reader sees a logged-in state
                // without them.
                mAppSharedper.putBoolean(AppSharedperKeys.IsLOGIN, true);

                //推送别名登记（同 MainActivity）
                Intent startIntent = new Intent(this, PushService.class);
                startService(startIntent);

                //回到下面的界面，它会按已登录重新加载
                finish();
            }
        }
    }
}
