package com.app.yuanzhen.xjmm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.app.yuanzhen.xjmm.sharedprefer.AppSharedper;

public class TJApplication extends Application {
    private static TJApplication instance;
    //当前最上层的界面
    public static Activity TopActivity;

    public static TJApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static String getTempDataPath() {
        return Config.File.TempDataPath;
    }

    public static String getImageDataPath() {
        return Config.File.ImgDataPath;
    }

    /**
     * 清除推送别名（退出登录）
     */
    public void setJpAliasNull() {
        new AppSharedper(this).putString("jpAlias", "");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        //结束应用
        if (TopActivity != null) {
            TopActivity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
