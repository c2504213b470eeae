/*
 * Shows a monthly shiye and caiyun reading for the record whose id arrives as the "id" Intent
 * extra. onCreate binds the views and calls postData, which shows a loading dialog and posts the
 * id to the eight-detail URL with tag 0. onResponse then hides the dialog and either toasts the
 * server's message or fills the two texts and two images. Tapping down_text opens the app named by
 * Config.App.Rootxjfs if it is installed, and otherwise opens the download URL in a viewer.
 */
package com.app.yuanzhen.xjmm.ui.measure;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.image.ImageLoadUtil;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.models.EightWordMonEntry;
import com.app.yuanzhen.xjmm.utils.CommonUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 8字详情  月流事业财运
 */

public class EightDetailMonWorkLuckActivity extends BaseActivity {
    private String id;
    private EightWordMonEntry eightWordMonEntry;
    private ImageView caiyun_image;
    private TextView caiyun_text;
    private ImageView shiye_image;
    private TextView down_text;
    private TextView shiye_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_detail_mon_word_layout);
        // The id is the only request parameter; getStringExtra returns null when the extra is
        // absent.
        id = getIntent().getStringExtra("id");
        caiyun_text = (TextView) findViewById(R.id.caiyun_text);
        caiyun_image = (ImageView) findViewById(R.id.caiyun_image);
        shiye_text = (TextView) findViewById(R.id.shiye_text);
        shiye_image = (ImageView) findViewById(R.id.shiye_image);
        down_text = (TextView) findViewById(R.id.down_text);
        setTitle("事业财运");
        postData();
        down_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an install check: if the package is present it is launched, otherwise an
                // ACTION_VIEW Intent hands the download URL to whatever app can show it.
                if (CommonUtil.isApplicationAvilible(EightDetailMonWorkLuckActivity.this, Config.App.Rootxjfs)) {
                    CommonUtil.openApplication(EightDetailMonWorkLuckActivity.this, Config.App.Rootxjfs);
                } else {
                    Uri uri1 = Uri.parse(Config.App.ZwtjdownloadUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(it);
                }
            }
        });
    }

    private void postData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Tag 0 marks this request, so onResponse fills the views only for replies carrying that
        // tag.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlEightDetail, params, 0), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        super.onResponse(result, call, response, packageParams);
        // The dialog is hidden before the result code is checked, so it closes on both success and
        // failure.
        hideLoadDialog();
        // Any code other than 200 counts as failure, and the server's own description is shown
        // instead of data.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                eightWordMonEntry = JsonUtil.fromJson(result, EightWordMonEntry.class);
                // A havedata value of "0" means the server has no reading for this id, so only its
                // desc is toasted and the views stay empty.
                if (eightWordMonEntry.getContent().getHavedata().equals("0")) {
                    showShortToast(eightWordMonEntry.getContent().getDesc());
                } else {
                    StringBuffer shiyeStr = new StringBuffer();
                    // Joins the shiye entries with a blank line between them and none after the
                    // last, e.g. ["A","B","C"] becomes "A\n\nB\n\nC"; an empty list leaves the
                    // text empty.
                    for (int i = 0; i < eightWordMonEntry.getContent().getShicai().getShiye().size(); i++) {
                        if (i == eightWordMonEntry.getContent().getShicai().getShiye().size() - 1) {
                            shiyeStr.append(eightWordMonEntry.getContent().getShicai().getShiye().get(i));
                        } else {
                            shiyeStr.append(eightWordMonEntry.getContent().getShicai().getShiye().get(i)).append("\n\n");
                        }
                    }
                    shiye_text.setText(shiyeStr.toString());
                    caiyun_text.setText(eightWordMonEntry.getContent().getShicai().getCaiyun());
                    // The caiyun image uses cimg and the shiye image uses simg.
                    ImageLoadUtil.loadImg(this, eightWordMonEntry.getContent().getShicai().getCimg(), caiyun_image);
                    ImageLoadUtil.loadImg(this, eightWordMonEntry.getContent().getShicai().getSimg(), shiye_image);
                }
            }
        }


    }
}
