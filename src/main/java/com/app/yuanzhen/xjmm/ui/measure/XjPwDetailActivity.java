/*
 * Shows a score and a detail list for a number and an order number passed in as Intent extras.
 * iniData reads the extras, and iniView builds the ListView with a header and footer, sizes the
 * header's score_view and posts both values with tag 0. onResponse refills the list and writes the
 * number and score into the header. The footer's action is gated first by login and then by the
 * IsWritePersMsg flag. BuyDialog reports its taps back through onClick(int).
 */
package com.app.yuanzhen.xjmm.ui.measure;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.models.XjpwDetailEntry;
import com.app.yuanzhen.xjmm.sharedprefer.UserSharedperKeys;
import com.app.yuanzhen.xjmm.ui.adapters.XjPwDetailadapter;
import com.app.yuanzhen.xjmm.ui.dialogs.BuyDialog;
import com.app.yuanzhen.xjmm.utils.CommonUtil;
import com.app.yuanzhen.xjmm.utils.DipUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XjPwDetailActivity extends BaseActivity implements BuyDialog.CustomBuyDialogLisTener {
    private ListView Listview;

    private View mHeadView, mFootView;  //头部，尾部

    private List<XjpwDetailEntry.ContentBean.ListBean> mData = null;

    private XjPwDetailadapter mAdapter;

    private XjpwDetailEntry mEntry;

    /**
     * These defaults are replaced in iniData; getStringExtra returns null for a missing extra.
     */
    private String mNumber = "1";

    private String ordernum = "";

    @Override
    protected void iniData() {
        super.iniData();
        // loadData reads mNumber and ordernum, so these must be set before iniView runs.
        mNumber = getIntent().getStringExtra("number");
        ordernum = getIntent().getStringExtra("ordernum");
    }

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_listview_common);
        setTitle("测算号码详情");

        // This activity is the dialog's listener, so dialog taps come back to onClick(int).
        buyDialog = new BuyDialog(this);
        buyDialog.setmDialogLisTener(this);

        Listview = (ListView) findViewById(R.id.listview);
        mData = new ArrayList<>();
        mAdapter = new XjPwDetailadapter(mData, this);

        mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_header_xj_detail, null);
        mFootView = LayoutInflater.from(this).inflate(R.layout.layout_foot_xj_pw_detail, null);
        // foot_sl_done is found inside the inflated footer, not the content view.
        foot_sl_done= (TextView) mFootView.findViewById(R.id.foot_sl_done);
        // The header and footer are added before setAdapter, as older Android versions require.
        Listview.addHeaderView(mHeadView);
        Listview.addFooterView(mFootView);

        Listview.setAdapter(mAdapter);

        iniHeaderFoot();

        loadData();

        foot_sl_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in shows the login dialog. Logged in with IsWritePersMsg true opens
                // XjPwEightActivity. Logged in without it shows the dialog, with its VIP part
                // hidden, asking the user to complete their info.
                if (isLogin()) {
                    boolean info = mUserSharedper.getBoolean(UserSharedperKeys.IsWritePersMsg, false);
                    if (info) {
                        Intent intent = new Intent(XjPwDetailActivity.this, XjPwEightActivity.class);
                        startActivity(intent);
                    } else {
                        buyDialog.setVipGone();
                        buyDialog.setContent("您还没有完善信息，请前往完善信息！");
                        buyDialog.showDialog();
                    }
                } else {
                    showLoginDialog();
                }
            }
        });

    }

    private void iniHeaderFoot() {

        int padding = DipUtil.dip2px(this, 54);

        View view = mHeadView.findViewById(R.id.score_view);
        // Keeps score_view at a 640:220 ratio of the width minus 54dp. For example, with mWidth
        // 1080 and 54dp equal to 162px, the height is 918*220/640, which integer division gives as
        // 315.
        DipUtil.setViewHeight(view, (mWidth - padding) * 220 / 640);


    }

    private void loadData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("number", mNumber);
        params.put("ordernum", ordernum);
        // No loading dialog is shown here, although both branches of onResponse hide one.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlnumbercalculate, params, 0), this);

    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);

        LogUtil.e(packageParams.getUrlFull());
        // On failure the dialog is hidden and the server's description is toasted.
        if (NetHelper.getResultByJson(result) != 200) {
            hideLoadDialog();
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                hideLoadDialog();
                mEntry = JsonUtil.fromJson(result, XjpwDetailEntry.class);
                // mData, the list given to the adapter, is cleared and refilled in place, not
                // reassigned, before the adapter is notified.
                mData.clear();
                mData.addAll(mEntry.getContent().getList());
                mAdapter.notifyDataSetChanged();

                // Runs after mEntry is assigned, because the header score is read from it.
                iniHeadeFootData();
            }

        }

    }

    /**
     * Needs mEntry to be non-null, so it is only called after a successful tag-0 response.
     */
    private void iniHeadeFootData() {
        ((TextView) mHeadView.findViewById(R.id.number)).setText("您的号码" + mNumber + "的分值为：");
        ((TextView) mHeadView.findViewById(R.id.score)).setText(StrUtil.nullToStr(mEntry.getContent().getScore()));
    }

    private BuyDialog buyDialog;

    private TextView foot_sl_done;

    @Override
    public void onClick(int type) {
        // The dialog closes on every tap; only type 1 acts further, opening the Rootxjfs app if
        // installed or else the URL saved under "url", falling back to the default download URL.
        buyDialog.dismiss();
        if (type == 1) {
            if (CommonUtil.isApplicationAvilible(this, Config.App.Rootxjfs)) {

                CommonUtil.openApplication(this, Config.App.Rootxjfs);

            } else {
                String url = mAppSharedper.getString("url", Config.App.ZwtjdownloadUrl);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }


        }
    }


}
