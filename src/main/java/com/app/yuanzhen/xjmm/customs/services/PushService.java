package com.app.yuanzhen.xjmm.customs.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.yuanzhen.xjmm.sharedprefer.AppSharedper;
import com.app.yuanzhen.xjmm.sharedprefer.UserSharedper;

/**
 * 推送服务的替身：推送本身由宿主的推送服务完成，这里不重建，
 * 只做别名登记——服务运行期间，登录用户的 uid 就是推送别名（存于 AppSharedper "jpAlias"），
 * 退出登录时 TJApplication.setJpAliasNull() 清除同一个键。
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //登记别名：当前登录用户的 uid
        new AppSharedper(this).putString("jpAlias", new UserSharedper(this).getUid());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
