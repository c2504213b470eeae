/*
 * Hosts the main screen: a three-tab TabLayout that switches between three fragments declared in
 * the layout, a shared title bar set up again for each tab, and an app-update check. On view setup
 * it builds the tabs, shows the first fragment, posts the update request and, for a logged-in
 * user, starts PushService. Each tab selection goes through setFragment and then reconfigures the
 * title bar; the third tab holds a WebviewFragment whose page history also drives the back key. An
 * update reply tagged 0 may open a dialog whose confirm button downloads the APK and hands it to
 * the system installer.
 */
package com.app.yuanzhen.xjmm.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.TJApplication;
import com.app.yuanzhen.xjmm.core.base.BaseFragmentActivity;
import com.app.yuanzhen.xjmm.customs.services.PushService;
import com.app.yuanzhen.xjmm.models.UpdateAppEntry;
import com.app.yuanzhen.xjmm.ui.activities.common.WebviewActivity;
import com.app.yuanzhen.xjmm.ui.dialogs.BuyDialog;
import com.app.yuanzhen.xjmm.ui.dialogs.DownFileProgressDialog;
import com.app.yuanzhen.xjmm.ui.fragments.WebviewFragment;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseFragmentActivity {

    private TabLayout mTabLayout;
    private IntentFilter mIntentFilter;

    /**
     * Tab labels by position; getTabView and the title bar only read indices 0 to 2, and positions
     * 1 and 4 use the same string.
     */
    public int[] tabTitleResids = new int[]{R.string.main_tab_txt1, R.string.main_tab_txt5,R.string.more,R.string.find,R.string.main_tab_txt5};
    /**
     * Tab icons by position; its three entries bound the tab positions getTabView can build.
     */
    int[] imageResId = new int[]{
            R.drawable.selector_main_tab_1,
            R.drawable.selector_main_tab_2,
            R.drawable.selector_main_tab_6
    };
    private final int DEFAULT_FRAGMENT_ID = 0;
    /**
     * Number of tabs and fragments; it must match the three layout fragments looked up in
     * setFragment and the three icons in imageResId.
     */
    private final int FRAGMENT_COUNT = 3;
    Fragment fragments[] = null;
    /**
     * Set to 1 after the web tab's first selection, so onActivityCreated is forwarded to the
     * WebviewFragment only once.
     */
    int index = 0;
    /**
     * Kept from onCreate so it can be passed to the WebviewFragment when the web tab is first
     * selected.
     */
    Bundle savedInstanceState;

    /**
     * Last parsed update reply; its content supplies the dialog text, the download URL and the
     * forced flag.
     */
    UpdateAppEntry mEntry = null;
    /**
     * Non-null while a download is running; showProDialog uses it as a guard, and both download
     * callbacks reset it to null.
     */
    private DownFileProgressDialog progressDialog = null;
    private String pathName = "";
    /**
     * Download address from the update reply; while it is empty the confirm button does nothing.
     */
    public String APK_URL ="";
    private WebviewFragment mWebviewFragment;


    private  String login_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedInstanceState = savedInstanceState;

    }

    @Override
    protected void iniData() {
        super.iniData();
    }

    @Override
    protected void iniView() {
        super.iniView();
        // The layout must be set before the view lookups below and before setFragment, which finds
        // the fragments by id inside it.
        setContentView(R.layout.activity_main);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mIntentFilter = new IntentFilter("online_room");
        setBackGone();
        // Tabs are added before the listener is attached, so selecting the first tab here fires no
        // callback; setFragment then shows the matching fragment directly.
        iniTabLayout();
        setFragment(DEFAULT_FRAGMENT_ID);
        // Posts the update check; the reply comes back to onResponse with tag 0.
        loadData();

        if (isLogin()){
            Intent startIntent = new Intent(this, PushService.class);
            startService(startIntent);
        }
        
        // This title bar setup repeats the tab 0 branch of the tab listener, because that listener
        // does not fire for the tab selected at start.
        setTitle("玄机密码");
        mTitleHelper.getmRootView().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightTv1().setVisibility(View.VISIBLE);
        mTitleHelper.getmRightTv1().setText("帮助说明");
        mTitleHelper.getmRightTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                intent.putExtra("title", "帮助说明");
                intent.putExtra("url", Config.Url.UrlH5pw);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception thrown while the superclass saves state is caught and discarded, so it
        // does not reach the activity.
        try {
            super.onSaveInstanceState(outState);
        }catch(Exception e){};
    }

    private void iniTabLayout() {
        // Builds one custom tab per fragment; only the first is added as selected, matching
        // DEFAULT_FRAGMENT_ID.
        for (int i = 0; i < FRAGMENT_COUNT; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(getTabView(i));
            if (i == 0) {
                mTabLayout.addTab(tab, true);
            } else {
                mTabLayout.addTab(tab, false);
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // setFragment runs first because it refills the fragments array that the tab 2
                // branch reads.
                setFragment(tab.getPosition());
                // Both right-side title controls are hidden up front; each branch shows again only
                // what its tab needs.
                mTitleHelper.getmRightTv1().setVisibility(View.GONE);
                mTitleHelper.getmRightIv1().setVisibility(View.GONE);
                if (tab == mTabLayout.getTabAt(0)) {
                    //title rootview
                    mTitleHelper.getmRootView().setVisibility(View.VISIBLE);

                    mTitleHelper.getmRightTv1().setVisibility(View.VISIBLE);

                    mTitleHelper.getmRightTv1().setText("帮助说明");
                    mTitleHelper.getmRightTv1().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                            intent.putExtra("url", Config.Url.UrlH5pw);
                            intent.putExtra("title", "帮助说明");
                            startActivity(intent);
                        }
                    });

                    setTitle("玄机密码");
                } else if (tab == mTabLayout.getTabAt(1)) {
                    //title rootview
                    mTitleHelper.getmRootView().setVisibility(View.GONE);

                    // Tab 1 hides the whole title bar; the rule link is still wired to the text
                    // view, but the view stays hidden.
                    mTitleHelper.getmRightTv1().setVisibility(View.GONE);
                    mTitleHelper.getmRightTv1().setText("规则说明");
                    mTitleHelper.getmRightTv1().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                            intent.putExtra("title", "规则说明");
                            intent.putExtra("url", Config.Url.UrlH5_Desguize);
                            startActivity(intent);
                        }
                    });
                    setTitle(getString(tabTitleResids[tab.getPosition()]));
                } else if (tab == mTabLayout.getTabAt(2)) {
                    //title rootview
                    mTitleHelper.getmRootView().setVisibility(View.VISIBLE);
                    setTitle(getString(tabTitleResids[tab.getPosition()]));

                    // The cast needs the layout fragment with id fragment_webview to be a
                    // WebviewFragment; the listener set below shows the back arrow only while the
                    // page has history to go back to.
                    mWebviewFragment = (WebviewFragment) fragments[2];
                    mTitleHelper.getmLeftIv1().setImageResource(R.drawable.back_black);
                    mWebviewFragment.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (mWebviewFragment != null && mWebviewFragment.canWviewGoBack()) {
                                mTitleHelper.getmLeftIv1().setVisibility(View.VISIBLE);
                            } else {
                                mTitleHelper.getmLeftIv1().setVisibility(View.GONE);
                            }
                        }
                    });

                    // On the first selection only, the saved state is passed to the fragment's
                    // onActivityCreated; the index flag then blocks later calls.
                    if (index == 0) {
                        mWebviewFragment.onActivityCreated(savedInstanceState);
                        index = 1;
                    }
                } else {
                    setTitle("玄机风水");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A local index hides the field here. -1 means the extra is absent and the current tab
        // stays; other values are expected to be 0 to 2, and selecting a tab runs the tab
        // listener.
        int index = intent.getIntExtra("index", -1);
        if (index != -1) {
            mTabLayout.getTabAt(index).select();
        }
    }

    /**
     * Inflates one tab view; position indexes both tabTitleResids and imageResId, so it must stay
     * within 0 to 2.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_main_tab_view, null);
        TextView tv = (TextView) v.findViewById(R.id.news_title);
        tv.setText(getString(tabTitleResids[position]));
        ImageView img = (ImageView) v.findViewById(R.id.imageView);
        img.setImageResource(imageResId[position]);
        return v;
    }

    /**
     * Looks the three layout fragments up again on every call, then in one transaction shows the
     * fragment at id and hides the rest. For example, id 2 shows fragment_webview and hides
     * fragment_home and fragment_me. commitAllowingStateLoss lets the commit go through even after
     * state has been saved.
     */
    public void setFragment(int id) {
        fragments = new Fragment[FRAGMENT_COUNT];
        fragments[0] =             getSupportFragmentManager().findFragmentById(R.id.fragment_home);
        fragments[1] =             getSupportFragmentManager().findFragmentById(R.id.fragment_me);
        fragments[2] =             getSupportFragmentManager().findFragmentById(R.id.fragment_webview);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int j = 0; j < fragments.length; j++) {
            if (j == id) {
                transaction.show(fragments[j]);
            } else {
                transaction.hide(fragments[j]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // On the web tab, back first steps back through the page history; the default back
        // handling runs only when there is no history left.
        if (mTabLayout.getTabAt(2).isSelected()) {
            if (mWebviewFragment != null && mWebviewFragment.canWviewGoBack()) {
                mWebviewFragment.wviewGoBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void postData() {
        //显示加载框
        showLoadDialog();
        //组装参数
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mobile", login_phone);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlgetunlock, param,1), this);
    }
    private void loadData() {
        //显示加载框
        showLoadDialog();
        //组装参数
        HashMap<String, String> param = new HashMap<String, String>();
        // An empty parameter map; tag 0 marks the reply as the update check in onResponse.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlUpdateapp, param,0), this);
    }

    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        super.onResponse(result, call, response, packageParams);
        LogUtil.e(packageParams.getUrlFull());
        // The loading dialog is hidden for every reply before the status check, pairing with the
        // one shown in loadData.
        hideLoadDialog();

        // Any status other than 200 ends the handling, and the server's description is shown as a
        // toast.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                mEntry = JsonUtil.fromJson(result, UpdateAppEntry.class);
                // The dialog appears only when the parsed content exists and its version string is
                // anything other than "1.0".
                if (mEntry != null && mEntry.getContent() != null&&!StrUtil.nullToStr(mEntry.getContent().getVersion()).equals("1.0")){


                    final BuyDialog dialog = new BuyDialog(this);
                    // Null or empty info falls back to a generic upgrade text.
                    if(mEntry.getContent().getInfo() == null || mEntry.getContent().getInfo().equals("")){
                        dialog.setContent("版本升级");
                    }else {
                        dialog.setContent(StrUtil.nullToStr(mEntry.getContent().getInfo()));
                    }
                    dialog.setVipDescVisible(false);
                    dialog.setContentGravity(Gravity.LEFT);
                    dialog.showDialog();
                    APK_URL = StrUtil.nullToStr(mEntry.getContent().getUrl());

                    final String Forced=StrUtil.nullToStr(mEntry.getContent().getForced());
                    // A forced value of "1" leaves no way to dismiss the dialog: outside touches
                    // are ignored, the left button and close view are hidden, and the key listener
                    // consumes every key, back included.
                    if (Forced.equals("1")){
                        //判断是否强制更新
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setLeftBtnGone();
                        dialog.getmCloseV().setVisibility(View.GONE);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                return true;
                            }
                        });
                    }

                    dialog.setmDialogLisTener(new BuyDialog.CustomBuyDialogLisTener() {
                        @Override
                        public void onClick(int mIndex) {

                            // Only button index 1 starts the download, and only when APK_URL is
                            // not empty; other indices do nothing here.
                            if (mIndex == 1) {
                                if (APK_URL.equals("")) {
                                    return;
                                }
                                //下载更新
                                showProDialog(Forced);
                            }

                        }
                    });
                }

            }

        }
    }
    private void showProDialog(final String Forced) {
        // The null check keeps a second download from starting while one is running.
        if (progressDialog==null){
            progressDialog = new DownFileProgressDialog(this);
            if (Forced.equals("1")){
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
            }
            progressDialog.showDialog();
            // The file name is the current time in milliseconds plus ".apk", so each download gets
            // a new name in the temp directory.
            pathName=System.currentTimeMillis() + ".apk";
            // The request is tagged with this activity, so OkGo can find it by that tag.
            OkGo.get(APK_URL).tag(MainActivity.this).execute(new FileCallback(TJApplication.getTempDataPath(), pathName) {
                @Override
                public void onSuccess(File file, Call call, Response response) {
                    //下载完成后立即执行安装
                    progressDialog.dismiss();
                    progressDialog = null;
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        //provider authorities
                        uri = FileProvider.getUriForFile(getApplicationContext(), "com.app.yuanzhen.xjmm.fileprovider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    // The read grant lets the installer open the content URI, and the MIME type
                    // marks the file as an APK for ACTION_VIEW.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    // For a forced update, the application's onTerminate is called once the
                    // installer has been launched.
                    if (Forced.equals("1")){
                        TJApplication.getInstance().onTerminate();
                    }
                }
                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    LogUtil.e("下载进度:"+(int)progress+"%");
                    // progress is a fraction that is scaled by 100 for the bar and the text; for
                    // example, 0.375 becomes 37 and "下载进度:37%".
                    progressDialog.setProgress((int)(progress*100),"下载进度:"+(int)(progress*100)+"%",networkSpeed);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Clearing progressDialog lets a later confirm click start a new download.
                    progressDialog.dismiss();
                    progressDialog = null;
                    showShortToast("下载失败");
                }
            });
        }
    }
}
