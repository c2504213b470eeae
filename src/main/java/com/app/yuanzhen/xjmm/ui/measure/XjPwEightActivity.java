/*
 * Shows a header form (sex toggle, birth-date picker, direction selector) above a list of images
 * loaded from the server. onResume calls loadData, which posts an empty parameter map with tag 0.
 * onResponse then parses XjpwEightEntry into mEntry, splits its img_url on ";" and refills mData,
 * which the adapter displays. The direction selector and onClick3 both stay inactive until mEntry
 * has been parsed. onClick3 opens the BuyDialog, whose button comes back through onClick(int) to
 * open another app or a download page.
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
import com.app.yuanzhen.xjmm.models.DateCommonEntry;
import com.app.yuanzhen.xjmm.models.XjpwEightEntry;
import com.app.yuanzhen.xjmm.ui.activities.me.DateActivity;
import com.app.yuanzhen.xjmm.ui.adapters.CommonImageAdapter;
import com.app.yuanzhen.xjmm.ui.dialogs.BuyDialog;
import com.app.yuanzhen.xjmm.ui.dialogs.ListDialog;
import com.app.yuanzhen.xjmm.utils.CommonUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XjPwEightActivity extends BaseActivity implements BuyDialog.CustomBuyDialogLisTener {

    private ListView Listview;
    /**
     * The adapter is given this same list object, so onResponse edits it in place and notifies
     * rather than replacing it.
     */
    private List<String> mData = null;
    private CommonImageAdapter mAdapter;
    private View mHeadView;

    private BuyDialog buyDialog;

    private TextView bz_title1;

    /**
     * Null until a response with content is parsed, and set back to null when the content is
     * missing; the direction picker and buy dialog check it.
     */
    private XjpwEightEntry mEntry;
    /**
     * Built in the date chooser callback from the picked date and its lunar/leap-month flags.
     */
    private DateCommonEntry mDateEntry;

    @Override
    protected void iniData() {
        super.iniData();
    }

    @Override
    protected void iniView() {
        super.iniView();

        setContentView(R.layout.activity_listview_common);
        setTitle("八字推荐号码");
        buyDialog = new BuyDialog(this);
        // Registers this activity so the dialog's button reaches onClick(int).
        buyDialog.setmDialogLisTener(this);

        Listview = (ListView) findViewById(R.id.listview);
        mData = new ArrayList<>();
        mAdapter = new CommonImageAdapter(mData, this);

        mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_header_xjpw_eight, null);
        bz_title1 = (TextView) mHeadView.findViewById(R.id.bz_title1);

        // The header is added before setAdapter, which older ListView versions require.
        Listview.addHeaderView(mHeadView);
        Listview.setAdapter(mAdapter);
        // Preselects boy, so getSex returns "1" until the user changes it.
        iniHeaderFoot();

        bz_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against clicks before the first successful response or when the server
                // sent no options.
                if (mEntry == null || mEntry.getContent().getOption() == null) {
                    return;
                }

                List<String> mListData = new ArrayList<>();
                for (int i = 0; i < mEntry.getContent().getOption().size(); i++) {
                    mListData.add(mEntry.getContent().getOption().get(i).getName());
                }
                ListDialog dialog = new ListDialog(XjPwEightActivity.this, mListData);
                dialog.showDialog();
                dialog.setDialogTitle("请选择方向");
                dialog.setListDialogLisTener(new ListDialog.ListDialogLisTener() {
                    @Override
                    public void onListClick(int position) {
                        // The callback position is shifted down by one before indexing, so
                        // position 1 selects the first option.
                        XjpwEightEntry.ContentBean.OptionBean bean = mEntry.getContent().getOption().get(position - 1);
                        ((TextView) mHeadView.findViewById(R.id.bz_title1)).setText(StrUtil.nullToStr(bean.getName()));
                        // The chosen option id is kept as the view's tag rather than in a field.
                        bz_title1.setTag(StrUtil.nullToStr(bean.getId()));
                    }
                });

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including when returning from DateActivity, so the list is
        // fetched again each time.
        loadData();
    }

    private void iniHeaderFoot() {
        mHeadView.findViewById(R.id.sex_boy).setSelected(true);
    }

    public void onClick2(View view) {
        Intent intent = new Intent(this, DateActivity.class);
        intent.putExtra("isShowHour", true);
        intent.putExtra("isShowChina", true); //显示阴历，时分等
        skipActivity(DateActivity.class, intent);
        // The listener is handed to DateActivity through a static setter after the launch call. It
        // writes into the clicked view while this activity is in the background.
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener() {
            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangLi, boolean isRunMonth, String txt) {
                // Minutes and seconds are fixed at zero, giving "year-month-day hour:00:00" with
                // each part after the year passed through StrUtil.format2f.
                String birthday = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                ((TextView) view).setText(txt);
                view.setTag(birthday);

                mDateEntry = new DateCommonEntry();

                if (isRunMonth) {
                    // A leap month is sent as "1", otherwise "0".
                    mDateEntry.setRunyue("1");
                } else {
                    mDateEntry.setRunyue("0");
                }

                if (isYangLi) {
                    // Solar (isYangLi true) is encoded as "2" and lunar as "1".
                    mDateEntry.setYangli("2");
                } else {
                    mDateEntry.setYangli("1");
                }

                mDateEntry.setDate(birthday);
            }
        });

    }

    private String getSex() {
        return mHeadView.findViewById(R.id.sex_boy).isSelected() ? "1" : "2";
    }


    /**
     * Acts like a two-button radio group: any view other than sex_boy selects girl.
     */
    public void onSexListener(View v) {
        if (v.getId() == mHeadView.findViewById(R.id.sex_boy).getId()) {
            mHeadView.findViewById(R.id.sex_boy).setSelected(true);
            mHeadView.findViewById(R.id.sex_girl).setSelected(false);
        } else {
            mHeadView.findViewById(R.id.sex_boy).setSelected(false);
            mHeadView.findViewById(R.id.sex_girl).setSelected(true);
        }
    }

    public void onClick3(View view) {
        // Login is checked before anything else, so a logged-out user never sees the buy dialog.
        if(!isLogin()) {
            showLoginDialog();
            return;
        }

        if (mEntry != null) {
            buyDialog.setVipGone();
            buyDialog.setContent("更多详细解说，请下载【玄机风水】查看完整版玄机密码！");
            buyDialog.showDialog();
        }
    }

    private void loadData() {
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();

        // Tag 0 is the only tag onResponse handles.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlbazicalculateindex, params, 0), this);
    }


    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        // The loading dialog is hidden before the result code is checked, so it also closes on
        // error.
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // On a non-200 code the server's description is toasted and mEntry keeps its previous
        // value.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {

            if (packageParams.getmTag() == 0) {
                mEntry = JsonUtil.fromJson(result, XjpwEightEntry.class);
                if (mEntry != null && mEntry.getContent() != null) {

                    // Cleared first so repeated resumes do not pile up duplicate images.
                    mData.clear();

                    //解析 img_url

                    String[] strs = mEntry.getContent().getImg_url().split(";");

                    // Empty segments are skipped; for example "a;;b" splits into three parts but
                    // adds two images.
                    for (int i = 0; i < strs.length; i++) {
                        if (!StrUtil.isEmpty(strs[i])) {
                            mData.add(strs[i]);
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    mEntry = null;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(int type) {

        // The dialog closes for every button; only type 1 acts further.
        buyDialog.dismiss();

        if (type == 1) {
            // Opens the other app if it is installed. Otherwise it opens the URL stored under
            // "url" in shared preferences, falling back to the Config download address.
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
