/*
 * Sends a feedback text to the server. submit refuses empty input and posts the trimmed text with
 * tag 0. onResponse closes the screen on a 200 reply and shows the server's message otherwise.
 */
package com.app.yuanzhen.xjmm.ui.activities.me;

import android.view.View;
import android.widget.EditText;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.HashMap;

/**
 * 我要建议
 */
public class SuggestActivity extends BaseActivity {

    private EditText et_content;

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_suggest);
        setTitle("我要建议");

        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so input made only of spaces or line breaks counts as empty.
        String content = et_content.getText().toString().trim();
        //空内容不提交
        if (StrUtil.isEmpty(content)) {
            showShortToast("请填写建议内容");
            return;
        }
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        // This screen builds only one kind of request, so tag 0 is the only tag onResponse acts
        // on.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlSuggest, params, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // On failure the screen stays open with the text kept, so the user can send it again.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                showShortToast("提交成功");
                finish();
            }
        }
    }
}
