/*
 * Startup screen that creates the app's storage folders, opens MainActivity after one second and,
 * meanwhile, fetches server config and then an ad. Once write access is settled, the setup runs:
 * at once on older systems or when access is already granted, otherwise after the permission
 * dialog. Both requests answer through onResponse, told apart by tag. Tag 0 stores the server
 * roots in Config.App and shared preferences, then sends the ad request. Tag 1 caches the ad image
 * and starts AdvActivity over whatever screen is then showing.
 */
package com.app.yuanzhen.xjmm.ui.activities.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.TJApplication;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.models.AdvEntry;
import com.app.yuanzhen.xjmm.models.ConfigEntry;
import com.app.yuanzhen.xjmm.sharedprefer.AppSharedperKeys;
import com.app.yuanzhen.xjmm.ui.activities.MainActivity;
import com.app.yuanzhen.xjmm.utils.FileUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends BaseActivity {
    private static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 291;     //读写权限
    private String TempDataPath;
    private String LogDataPath;
    private String ImgDataPath;
    /**
     * Retry budget for a failed config request: each failure takes one off, so at most 10 retries
     * follow the first attempt.
     */
    private int ConfigHttpCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        //在Android6.0以上的版本手动申请文件读写权限
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and later, write access is granted at run time; until then the setup below
            // waits for the dialog's answer.
            int checkWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE);
            } else {
                iniFile();
                goToMain();
                loadData();
            }
        } else {
            iniFile();
            goToMain();
            loadData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE) {
            iniFile();
            goToMain();
            loadData();
        }
    }

    /**
     * Folder paths come from Config.File; each is created before anything is downloaded into it.
     */
    private void iniFile() {
        //建立文件夹
        TempDataPath = Config.File.TempDataPath;
        FileUtil.createFolder(TempDataPath);
        LogDataPath = Config.File.LogDataPath;
        FileUtil.createFolder(Config.File.LogDataPath);
        ImgDataPath = Config.File.ImgDataPath;
        FileUtil.createFolder(Config.File.ImgDataPath);
    }
    private void loadAdvData(){
        HashMap<String, String> params = new HashMap<>();
        // Tag 1 marks the ad request for the second branch of onResponse.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlGuanggaoimg, params, 1), this);

    }
    private void goToMain() {
        // The switch to MainActivity is timed only by this delay. It does not wait for the network
        // requests, whose answers still come back to this activity.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                goIndex();
            }
        }, 1000);
    }

    private void goIndex() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadData() {
        showLoadDialog();
        HashMap<String, String> param = new HashMap<String, String>();
        // Tag 0 marks the config request.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlConfig, param, 0), this);
    }

    @Override
    public void onResponse(String t, Call call, Response response, NetPackageParams packageParams) {
        super.onResponse(t, call, response, packageParams);
        hideLoadDialog();
        LogUtil.e("config返回值：" + t);
        if (NetHelper.getResultByJson(t) == 200) {
            if (packageParams.getmTag() == 0) {
                final ConfigEntry entry = JsonUtil.fromJson(t, ConfigEntry.class);
                // A body that parses to nothing leaves the stored roots unchanged, and no ad
                // request is sent.
                if (entry == null || entry.getContent() == null) {
                    return;
                }
                // The four roots go both to the static Config.App fields, used in this run, and to
                // shared preferences.
                Config.App.Config = true;
                Config.App.HttpRoot = entry.getContent().getUrl();
                Config.App.HttpH5Root = entry.getContent().getH5_url();
                Config.App.HttpResourceRoot = entry.getContent().getImg_url();
                Config.App.HttpH5ShareRoot = entry.getContent().getH5_share();
                mAppSharedper.putString(AppSharedperKeys.Status, StrUtil.nullToStr(entry.getContent().getStatus()));
                mAppSharedper.putString(AppSharedperKeys.HttpRoot, Config.App.HttpRoot);
                mAppSharedper.putString(AppSharedperKeys.HttpH5Root, Config.App.HttpH5Root);
                mAppSharedper.putString(AppSharedperKeys.HttpH5ShareRoot, Config.App.HttpH5ShareRoot);
                mAppSharedper.putString(AppSharedperKeys.HttpResourceRoot, Config.App.HttpResourceRoot);
                mAppSharedper.putString(AppSharedperKeys.OnlineTime, StrUtil.nullToStr(entry.getContent().getOnline()));

                // Runs only after the roots above are assigned, and the ad request is sent after
                // it.
                Config.Url.iniConfig();
                loadAdvData();
            }
            if(packageParams.getmTag()==1){
                final AdvEntry advEntry = JsonUtil.fromJson(t, AdvEntry.class);
                if (advEntry == null || advEntry.getContent() == null) {
                    return;
                }
                mAppSharedper.putString("h5url", advEntry.getContent().getGuanggao().getH5url());
                mAppSharedper.putString("h5title", advEntry.getContent().getGuanggao().getH5title());
                mAppSharedper.putString("url", advEntry.getContent().getGuanggao().getUrl());
                mAppSharedper.putString("msg", advEntry.getContent().getGuanggao().getMsg());
                Config.App.ZwtjdownloadUrl = advEntry.getContent().getGuanggao().getUrl();
                // The cache file name is the last "/"-separated part of the image path, so
                // "ad/banner.jpg" becomes banner.jpg. An empty name skips the ad.
                String[] imgarray = advEntry.getContent().getGuanggao().getImg().split("/");
                String imageName = imgarray[imgarray.length-1];
                if(!StrUtil.isEmpty(imageName)){
                    final File imageFile = new File(TJApplication.getImageDataPath()+imageName);
                    // A file already in the image folder is reused without downloading, so each
                    // distinct name is fetched once.
                    if(!imageFile.exists()){
                        String imageUrl = Config.App.HttpResourceRoot+advEntry.getContent().getGuanggao().getImg();
                        OkGo.get(imageUrl)
                                .tag(this)
                                .execute(new FileCallback(TJApplication.getImageDataPath(),imageName) {
                                    @Override
                                    public void onSuccess(File file, Call call, Response response) {
                                        // The ad starts only after a successful download. onError
                                        // just defers to the base callback, so a failed download
                                        // shows nothing.
                                        Intent intent = new Intent(TJApplication.TopActivity, AdvActivity.class);
                                        intent.putExtra("file", "" + file);
                                        intent.putExtra("h5title", advEntry.getContent().getGuanggao().getH5title());
                                        intent.putExtra("url",advEntry.getContent().getGuanggao().getUrl());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                    }
                                });
                    }else{
                        // With a cached file, the ad starts 2.5 seconds after the config answer.
                        // That is later than the one-second switch posted before the request, so
                        // the ad opens over the main screen.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(TJApplication.TopActivity, AdvActivity.class);
                                intent.putExtra("file", "" + imageFile);
                                intent.putExtra("h5title", advEntry.getContent().getGuanggao().getH5title());
                                intent.putExtra("url",advEntry.getContent().getGuanggao().getUrl());
                                startActivity(intent);
                            }
                        }, 2500);
                    }
                }

            }
        } else {
            showShortToast(NetHelper.getDescByJson(t));

            // Only the config request is retried; a failed ad request is not.
            if (packageParams.getmTag() == 0 && ConfigHttpCount > 0) {
                ConfigHttpCount--;
                loadData();
            } else {
                // Reached when retries are used up or when the failed request was the ad request.
                showShortToast("");
            }
        }

    }

}
