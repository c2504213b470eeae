/*
 * Lets the user crop the picture named in the "path" extra and returns the cropped copy to the
 * caller. The right-hand button writes the crop to a new file in the temp data folder and finishes
 * with that file's path as the result.
 */
package com.app.yuanzhen.xjmm.ui.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.TJApplication;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.ui.widgets.ClipImageLayout;

import java.io.File;

/**
 * 裁剪图片
 */
public class ClipPhotoActivity extends BaseActivity {

    private ClipImageLayout mImageLayout;
    private String mPhotoPath;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_photo);
        this.initViews();
        this.initData();
    }

    private void initViews() {

        findViewById(R.id.btnRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTextButtonClick(v);
            }
        });
        mImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
    }

    private void initData() {
        // An empty extra ends the screen.
        mPhotoPath = "";
        mPhotoPath = getIntent().getStringExtra("path");
        if(mPhotoPath.equals("")){
            finish();
        }
        mImageLayout.setImagepath(mPhotoPath);
    }

    protected void onRightTextButtonClick(View v) {
        // The name is the current time in milliseconds with a "0" appended, so a clock value of
        // 12345 gives 123450.jpg in the temp folder.
        String path = TJApplication.getTempDataPath() + System.currentTimeMillis() + "0" + ".jpg";
        File file = new File(TJApplication.getTempDataPath());
        // The folder must exist before clip writes the file into it.
        if(!file.exists()){
            file.mkdirs();
        }
        mImageLayout.clip(path);
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
