/*
 * Shows an ad image from a local file and closes itself after a countdown of about three seconds.
 * onCreate reads the file path and link from the starting intent, decodes the bitmap, wires the
 * two clicks and sends the first tick to MyHandler. Each tick updates the skip label and schedules
 * the next one a second later, until time reaches zero.
 */
package com.app.yuanzhen.xjmm.ui.activities.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.utils.CommonUtil;

import java.io.FileInputStream;
import java.io.IOException;

public class AdvActivity extends BaseActivity {

    private String file;
    private String h5title;
    private String url;
    private Bitmap bitmap;
    private ImageView adv_image;
    private TextView cross_text;
    private MyHandler mMyHandler;
    /**
     * Remaining countdown in milliseconds, lowered by 1000 per tick. The label reads 3, then 2,
     * then 1, and the fourth tick, at time 0, closes the screen.
     */
    private int time =3000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_layout);
        file = getIntent().getStringExtra("file");
        h5title = getIntent().getStringExtra("h5title");
        url = getIntent().getStringExtra("url");
        try {
            FileInputStream fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        adv_image = (ImageView) findViewById(R.id.adv_image);
        cross_text = (TextView) findViewById(R.id.cross_text);
        adv_image.setImageBitmap(bitmap);
        cross_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the pending tick stops the handler from calling finish a second time
                // later.
                mMyHandler.removeMessages(0);
                finish();
            }
        });
        adv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the package named by Config.App.Rootxjfs is installed, it is opened.
                // Otherwise the url extra is handed to whatever app handles ACTION_VIEW for it.
                if (CommonUtil.isApplicationAvilible(AdvActivity.this, Config.App.Rootxjfs)) {
                    CommonUtil.openApplication(AdvActivity.this, Config.App.Rootxjfs);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        mMyHandler = new MyHandler();
        // The first tick is sent with no delay so the label shows at once.
        mMyHandler.sendEmptyMessage(0);
    }
    @Override
    public void onBackPressed() {

    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if(time<=0){
                mMyHandler.removeMessages(0);
                AdvActivity.this.finish();
            }else{
                cross_text.setText(time/1000+"秒跳过");
                time = time-1000;
                mMyHandler.sendEmptyMessageDelayed(0,1000);
            }
        }
    }
}
