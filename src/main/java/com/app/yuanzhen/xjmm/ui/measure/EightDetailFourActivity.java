/*
 * Shows the four-pillars screen for the record named by the intent's "id" extra. onCreate binds
 * four titles, three images and the download link, then calls postData. onResponse parses the
 * tag-0 reply into EightFourEntry. When data is present, the four sizhu entries fill the four
 * titles in order and three image URLs fill the three images.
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
import com.app.yuanzhen.xjmm.models.EightFourEntry;
import com.app.yuanzhen.xjmm.utils.CommonUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 四柱算命
 */

public class EightDetailFourActivity extends BaseActivity {

    /**
     * Sent unchanged as the "id" POST parameter.
     */
    private String id;
    private ImageView shengnian_img,shengyue_img,shengri_img;
    private TextView shengnian_title,shengyue_title,shengri_title,shengshi_title,down_text;
    private EightFourEntry eightFourEntry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_detail_four_layout);
        id = getIntent().getStringExtra("id");
        shengnian_title =  (TextView)findViewById(R.id.shengnian_title);
        shengyue_title =  (TextView)findViewById(R.id.shengyue_title);
        shengri_title =  (TextView)findViewById(R.id.shengri_title);
        shengshi_title =  (TextView)findViewById(R.id.shengshi_title);
        shengnian_img  =  (ImageView) findViewById(R.id.shengnian_img);
        shengyue_img  =  (ImageView) findViewById(R.id.shengyue_img);
        shengri_img  =  (ImageView) findViewById(R.id.shengri_img);
        down_text  =  (TextView) findViewById(R.id.down_text);

        setTitle("四柱算命");

        postData();

        // Prefers launching the installed app named by Config.App.Rootxjfs. Otherwise it views the
        // "url" stored in mAppSharedper, or Config.App.ZwtjdownloadUrl when none is stored.
        down_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(CommonUtil.isApplicationAvilible(EightDetailFourActivity.this, Config.App.Rootxjfs)){
                    CommonUtil.openApplication(EightDetailFourActivity.this,Config.App.Rootxjfs);
                }else {
                    String url = mAppSharedper.getString("url", Config.App.ZwtjdownloadUrl);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Tag 0 is the value onResponse checks before parsing the reply.
     */
    private void postData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlEightDetail, params, 0), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        super.onResponse(result, call, response, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // A non-200 code shows the server description; nothing else changes.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                eightFourEntry = JsonUtil.fromJson(result, EightFourEntry.class);

                // Only "1" fills the views: "0" shows desc as a toast, and other values do
                // nothing.
                if (eightFourEntry.getContent().getHavedata().equals("0")) {
                    showShortToast(eightFourEntry.getContent().getDesc());
                } else if(eightFourEntry.getContent().getHavedata().equals("1")){
                    // Indexes 0 to 3 fill the shengnian, shengyue, shengri and shengshi titles in
                    // that order, so sizhu must hold at least four entries; any extra entries are
                    // ignored.
                    shengnian_title.setText(eightFourEntry.getContent().getSizhu().get(0).getContent());
                    shengyue_title.setText(eightFourEntry.getContent().getSizhu().get(1).getContent());
                    shengri_title.setText(eightFourEntry.getContent().getSizhu().get(2).getContent());
                    shengshi_title.setText(eightFourEntry.getContent().getSizhu().get(3).getContent());

                    // Only three images exist: cimg, simg and timg go to the first three pillars,
                    // and shengshi has no image.
                    ImageLoadUtil.loadImg(this,eightFourEntry.getContent().getCimg(),shengnian_img);
                    ImageLoadUtil.loadImg(this,eightFourEntry.getContent().getSimg(),shengyue_img);
                    ImageLoadUtil.loadImg(this,eightFourEntry.getContent().getTimg(),shengri_img);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
