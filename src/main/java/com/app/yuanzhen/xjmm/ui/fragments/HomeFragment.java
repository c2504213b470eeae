/*
 * Home screen for the number calculation: a header with number boxes sits above a column of images
 * fetched from the server. Each onResume posts a request tagged 0, and its reply fills mEntry and
 * redraws the images. A done tap with login, completed personal info, four digits and an entry
 * whose is_pay is "2" posts a payment request tagged 1. Its reply supplies an order number for
 * opening the detail screen. onResponse routes both replies by tag, and mEntry is the state they
 * share.
 */
package com.app.yuanzhen.xjmm.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.image.ImageLoadUtil;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseV4Fragment;
import com.app.yuanzhen.xjmm.models.EightPlateEntry;
import com.app.yuanzhen.xjmm.models.XjPwEntry;
import com.app.yuanzhen.xjmm.sharedprefer.AppSharedperKeys;
import com.app.yuanzhen.xjmm.sharedprefer.UserSharedperKeys;
import com.app.yuanzhen.xjmm.ui.activities.me.SetingsActivity;
import com.app.yuanzhen.xjmm.ui.dialogs.BuyDialog;
import com.app.yuanzhen.xjmm.ui.measure.XjPwDetailActivity;
import com.app.yuanzhen.xjmm.ui.measure.XjPwEightActivity;
import com.app.yuanzhen.xjmm.utils.DipUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页
 *
 */
public class HomeFragment extends BaseV4Fragment implements View.OnClickListener, BuyDialog.CustomBuyDialogLisTener {
    private LinearLayout mContent_view1,mContent_view2;
    private List<EightPlateEntry.ContentBean.ListBean> mList = new ArrayList<>();
    private String action = "";
    private View mHeadView;
    private TextView tv_done;
    private TextView bazi_txt;
    /**
     * Latest tag-0 reply. It is null until that reply arrives, when the reply lacks content, and
     * again after goDetail.
     */
    private XjPwEntry mEntry;
    private String orderNum;

    private BuyDialog buyDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_xj, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are built here rather than in onCreateView, and content_view1/2 are looked up
        // through the activity. This runs before onResume, so mContent_view2 exists when the
        // loadData reply arrives.
        iniView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the detail screen, which restores
        // mEntry after goDetail cleared it.
        loadData();
    }

    private void loadData(){
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // Tag 0 routes the reply to the image branch of onResponse; the request sends no
        // parameters.
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlnumberindex, params,0), this);
    }


    private void iniView() {
        buyDialog = new BuyDialog(getActivity());
        buyDialog.setmDialogLisTener(this);

        mContent_view1 = (LinearLayout) getActivity().findViewById(R.id.content_view1);
        mContent_view2 = (LinearLayout) getActivity().findViewById(R.id.content_view2);
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_xjpw, null);
        tv_done = (TextView) mHeadView.findViewById(R.id.tv_done);
        bazi_txt = (TextView) mHeadView.findViewById(R.id.bazi_txt);
        mContent_view1.addView(mHeadView,0);
        tv_done.setOnClickListener(this);
        bazi_txt.setOnClickListener(this);
        iniHeaderFoot();
    }

    private void iniHeaderFoot() {
        String  num = mAppSharedper.getString(AppSharedperKeys.login_phone,"");
        // The boxes are made square and share the width left after reserving 120dp. For example,
        // with mWidth 1080 and 120dp converting to 360 px, each box is (1080-360)/4 = 180 px.
        int width = (mWidth - DipUtil.dip2px(getActivity(), 120.0F)) / 4;

        LinearLayout num_view = (LinearLayout) mHeadView.findViewById(R.id.num_view);
        for (int i = 0; i < num_view.getChildCount(); i++) {
            EditText view = (EditText) num_view.getChildAt(i);
            // The prefill index (len-1)-3+i equals len-4+i, so for an 11-digit phone box 0 gets
            // index 7 and box 3 gets index 10. Numbers of four characters or fewer leave the boxes
            // empty.
            DipUtil.setViewWidthHeightSame(view,width);
            // 已登录时用手机号后四位预填号码
            if (isLogin()&&num.length()>4)
                view.setText(""+num.charAt((num.length()-1)-3+i));
        }

    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // Any status other than 200 shows the server's description and skips both tag branches;
        // the loading dialog is already hidden either way.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() ==0) {
                mEntry = JsonUtil.fromJson(result, XjPwEntry.class);
                // A non-null mEntry after this branch always has content, which the is_pay check
                // in onClick relies on.
                if (mEntry!=null && mEntry.getContent()!=null) {
                    // img_url holds semicolon-separated addresses, and each one becomes a new
                    // ImageView. The old views are removed first, so repeated resumes do not stack
                    // images.
                    String[] strs = mEntry.getContent().getImg_url().split(";");
                    mContent_view2.removeAllViews();
                    for (int i = 0; i < strs.length; i++) {
                        ImageView imageView = new ImageView(getActivity());
                        mContent_view2.addView(imageView);
                        ImageLoadUtil.loadImg(getActivity(), StrUtil.nullToStr(strs[i]),imageView,mWidth);
                    }
                }else
                    mEntry = null;
            }else if  (packageParams.getmTag() ==1){
                // ordernum is read from inside the reply's content and passed through nullToStr
                // before the detail screen opens.
                orderNum = StrUtil.nullToStr(NetHelper.getDataByJsonInContent(result, "ordernum", false));
                goDetail(orderNum);
            }
        }
    }

    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        super.onResponse(result, call, response, packageParams);
    }

    private void  goDetail(String ordernum){
        String number = "";
        LinearLayout num_view = (LinearLayout) mHeadView.findViewById(R.id.num_view);
        for (int i = 0; i < num_view.getChildCount(); i++) {
            EditText view = (EditText) num_view.getChildAt(i);
            number = number +view.getText().toString().trim();
        }
        Intent intent  = new Intent(getActivity(),XjPwDetailActivity.class);
        intent.putExtra("number",number);
        intent.putExtra("ordernum",ordernum);
        startActivity(intent);
        // Clearing mEntry makes further done taps do nothing until the next onResume reload.
        mEntry = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_done:
                if (isLogin()) {
                    boolean info = mUserSharedper.getBoolean(UserSharedperKeys.IsWritePersMsg,false);
                    if (info) {
                        String number = "";
                        LinearLayout num_view = (LinearLayout) mHeadView.findViewById(R.id.num_view);
                        for (int i = 0; i < num_view.getChildCount(); i++) {
                            EditText view = (EditText) num_view.getChildAt(i);
                            number = number + view.getText().toString().trim();
                        }
                        // Only the joined length is checked, so any empty box brings it below 4
                        // and blocks the request.
                        if (number.length()<4)
                            showShortToast("请填写四个号码");
                        else {
                            // When is_pay is anything but "2", or the tag-0 reply has not arrived,
                            // the tap has no effect.
                            if (mEntry!=null && mEntry.getContent().getIs_pay().equals("2")){
                                loadDataPay();
                            }
                        }
                    }else {
                        // Users without completed personal info get the BuyDialog prompt, whose
                        // choice returns through onClick(int).
                        buyDialog.setVipGone();
                        buyDialog.setContent("您还没有完善信息，请前往完善信息！");
                        buyDialog.showDialog();
                    }

                }else
                    showLoginDialog();
                break;
            case R.id.bazi_txt:
                // Same login and personal-info gate as done, but with no number check.
                if (isLogin()) {
                    boolean info = mUserSharedper.getBoolean(UserSharedperKeys.IsWritePersMsg,false);
                    if (info) {
                        Intent intent = new Intent(getActivity(), XjPwEightActivity.class);
                        startActivity(intent);
                    }else {
                        buyDialog.setVipGone();
                        buyDialog.setContent("您还没有完善信息，请前往完善信息！");
                        buyDialog.showDialog();
                    }

                } else
                    showLoginDialog();
                break;
        }
    }




    private void  loadDataPay(){
        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        // mEntry is non-null here because onClick checks it before calling; tag 1 routes the reply
        // to goDetail.
        params.put("temp321654987price",""+mEntry.getContent().getPrice());
        params.put("temp321654987name","玄机密码测算");
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.Urlpaynumcalculate, params,1), this);
    }

    @Override
    public void onClick(int type) {
        // The dialog closes for every choice; only type 1 opens the settings screen.
        buyDialog.dismiss();
        if (type ==1){
            skipActivity(SetingsActivity.class);
        }
    }
}
