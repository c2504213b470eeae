/*
 * Builds the "me" tab: a profile header, a menu of actions and a list of recommended apps, most
 * actions asking for a login first. Two POST requests share this fragment as their callback: tag 0
 * fetches the user profile and tag 1 fetches the recommended apps, and onResponse tells them apart
 * by that tag. The profile reply is cached in user preferences, and upDataUI then redraws the
 * header from that cache rather than from the reply itself. onResume and onHiddenChanged start the
 * profile fetch when logged in and otherwise reset the header to its logged-out look.
 */
package com.app.yuanzhen.xjmm.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.image.ImageLoadUtil;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.TJApplication;
import com.app.yuanzhen.xjmm.core.base.BaseV4Fragment;
import com.app.yuanzhen.xjmm.customs.services.PushService;
import com.app.yuanzhen.xjmm.models.ReComdAppEntry;
import com.app.yuanzhen.xjmm.models.UserInfoEntry;
import com.app.yuanzhen.xjmm.sharedprefer.AppSharedperKeys;
import com.app.yuanzhen.xjmm.sharedprefer.UserSharedperKeys;
import com.app.yuanzhen.xjmm.ui.activities.common.WebviewActivity;
import com.app.yuanzhen.xjmm.ui.activities.login.LoginAvtivity;
import com.app.yuanzhen.xjmm.ui.activities.me.SetingsActivity;
import com.app.yuanzhen.xjmm.ui.activities.me.SuggestActivity;
import com.app.yuanzhen.xjmm.ui.activities.me.SystemNewsActivity;
import com.app.yuanzhen.xjmm.ui.adapters.ReComdAppAdapter;
import com.app.yuanzhen.xjmm.ui.dialogs.BuyDialog;
import com.app.yuanzhen.xjmm.ui.widgets.ListViewCannotScroll;
import com.app.yuanzhen.xjmm.utils.CommonUtil;
import com.app.yuanzhen.xjmm.utils.DipUtil;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MeFragment extends BaseV4Fragment implements View.OnClickListener{
    private ImageView ivHeader; //头像
    /**
     * Holds the recommended-app rows, fed by reComdAppAdapter and refreshed when the tag 1 reply
     * arrives.
     */
    private ListViewCannotScroll listview;
    private ReComdAppAdapter reComdAppAdapter;
    private TextView tvName; //人名名字
    private RelativeLayout clickitem11;
    /**
     * Badge on the system-message entry showing the unread count from the profile reply.
     */
    private TextView point;
    /**
     * Container for the recommended-app section, hidden whenever the server returns no apps.
     */
    private LinearLayout recomd_line;

    /**
     * Starts as an empty list so the adapter has data before any reply; the tag 1 reply replaces
     * it with the server's list, and the item click handler reads this field at click time, so it
     * always uses the latest list.
     */
    private  List<ReComdAppEntry.ContentBean.ListBean> mList=new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_me, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound first, since iniHeaderViewParam resizes ivHeader.
        iniView();
        iniHeaderViewParam();
    }



    /**
     * Requests the recommended apps with no parameters; tag 1 routes the reply to the list branch
     * of onResponse.
     */
    private void postRecommendApp(){
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(
                new NetPackageParams(Config.Url.UrlGetApplylist, param,
                        1), this);
    }

    private void iniView() {
        ivHeader = (ImageView) mView.findViewById(R.id.iv_header);
        tvName = (TextView) (mView.findViewById(R.id.tv_name));
        clickitem11= (RelativeLayout) (mView.findViewById(R.id.clickitem11));
        point= (TextView) mView.findViewById(R.id.point);
        recomd_line= (LinearLayout) mView.findViewById(R.id.recomd_line);



        listview=(ListViewCannotScroll) mView.findViewById(R.id.listview);
        // The adapter receives the initial empty mList; later data arrives through setCount, not
        // through this reference.
        reComdAppAdapter=new ReComdAppAdapter(getActivity(),mList);
        listview.setAdapter(reComdAppAdapter);


        ivHeader.setOnClickListener(this);
        mView.findViewById(R.id.tv_undone).setOnClickListener(this);
        mView.findViewById(R.id.onclickitem2).setOnClickListener(this);
        mView.findViewById(R.id.onclickitem9).setOnClickListener(this);
        mView.findViewById(R.id.clickitem15).setOnClickListener(this);
        clickitem11.setOnClickListener(this);

        // Sent only after the adapter is attached, so the reply always has an adapter to update.
        postRecommendApp();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Chooses a target in order: the app's own package if it is installed, else its
                // Android URL in a browser, else the Config.App.Rootxjfs app if installed, else
                // the download page; a blank or null package skips the first step, and a blank URL
                // skips the second.
                if(mList.get(position).getAndr_package_name()!=null && !"".equals(mList.get(position).getAndr_package_name())) {
                    if (CommonUtil.isApplicationAvilible(getActivity(), mList.get(position).getAndr_package_name())) {
                        CommonUtil.openApplication(getActivity(), mList.get(position).getAndr_package_name());//开启应用
                    } else {
                        if(mList.get(position).getAndroid_url()!=null && !"".equals(mList.get(position).getAndroid_url()))
                            startWebH5(mList.get(position).getAndroid_url());
                        else {
                            if (CommonUtil.isApplicationAvilible(getActivity(),  Config.App.Rootxjfs)) {
                                CommonUtil.openApplication(getActivity(), Config.App.Rootxjfs);//开启应用
                            } else
                                startWebH5(Config.App.ZwtjdownloadUrl);
                        }
                    }
                }else{
                    if(mList.get(position).getAndroid_url()!=null && !"".equals(mList.get(position).getAndroid_url())) {
                        startWebH5(mList.get(position).getAndroid_url());
                    }else{
                        if (CommonUtil.isApplicationAvilible(getActivity(), Config.App.Rootxjfs)) {
                            CommonUtil.openApplication(getActivity(), Config.App.Rootxjfs);//开启应用
                        } else
                            startWebH5(Config.App.ZwtjdownloadUrl);
                    }
                }
            }
        });


    }

    public void startWebH5(String h5Url){
        // Only strings starting with "http" (which covers https) are opened in an external viewer;
        // any other value, such as a relative path, does nothing.
        if(h5Url.startsWith("http")) {
            Uri uri = Uri.parse(h5Url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getActivity().startActivity(intent);
        }
    }

    private void iniHeaderViewParam() {
        // Makes the avatar a square sized to 150/750 of the inherited mWidth; for example, a width
        // of 1080 gives 1080 * 150 / 750 = 216.
        DipUtil.setViewWidthHeightSame(ivHeader, mWidth * 150 / 750);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Avatar, system messages and suggestions open their screens only when logged in, and
            // otherwise show the login dialog.
            case R.id.iv_header: //头像
                if (isLogin()) {
                    skipActivity(SetingsActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.onclickitem2: //系统消息
                if (isLogin()) {
                    skipActivity(SystemNewsActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.onclickitem9: //关于我们
                // The About page gets a fixed versionCode of "1.0" and the channel ID as
                // parameters; getUrlFull builds the address with them, and the WebviewActivity
                // loads it under the given title.
                HashMap<String, String> param = new HashMap<>();
                param.put("versionCode", "1.0");
                param.put("CID", Config.App.CHANNELED_ID);
                NetPackageParams mNetPackageParams = new NetPackageParams(Config.Url.UrlH5_About,param,0);
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", mNetPackageParams.getUrlFull());
                startActivity(intent);
                break;
            case R.id.clickitem15: //我要建议
                if (isLogin()) {
                    skipActivity(SuggestActivity.class);
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.clickitem11: //联系客服
                BuyDialog dialog=new BuyDialog(getActivity());
                dialog.setContent("在线时间：周一至周五9：00—18：00，节假日除外\n\n客服QQ:123456789");
                dialog.setRightBtnText("复制号码");
                dialog.setVipDescVisible(false);
                dialog.setmDialogLisTener(new BuyDialog.CustomBuyDialogLisTener() {
                    @Override
                    public void onClick(int type) {
                        // Only button type 1, labelled "copy number", copies the number to the
                        // clipboard; other button types just close the dialog.
                        if(type==1){
                            CommonUtil.Copy(getActivity(),"123456789");
                            showShortToast("已复制到剪切板");
                        }

                    }
                });
                dialog.showDialog();

                break;

            // Logout: stops the push service, clears the cached user data and the push alias, sets
            // the login flag to false, and then opens the login screen.
            case R.id.tv_undone:
                Intent startIntent = new Intent(getActivity(), PushService.class);
                getActivity().stopService(startIntent);
                mUserSharedper.clearAllInfo();
                TJApplication.getInstance().setJpAliasNull();
                mAppSharedper.putBoolean(AppSharedperKeys.IsLOGIN,false);
                skipActivity(LoginAvtivity.class);
            break;
        }
    }

    /**
     * 更新UI
     */
    private void upDataUI() {
        // Reads name and avatar from the preference cache, so after a profile fetch it shows the
        // values onResponse just stored; the logout entry is shown only while logged in.
        if (isLogin()) {
            ImageLoadUtil.loadCircleImg(getActivity(), mUserSharedper.getString(UserSharedperKeys.HeadIcon, ""), ivHeader);
            tvName.setText(mUserSharedper.getString(UserSharedperKeys.Username, ""));
            mView.findViewById(R.id.tv_undone).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.tv_undone).setVisibility(View.GONE);
            ivHeader.setImageResource(R.drawable.fortune_man);
            // The leading newline moves the login prompt down one line in the name field.
            tvName.setText("\n立即登录");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the header is refreshed only after the profile reply, through
        // onResponse; otherwise it is reset at once.
        if (isLogin()) {
            loadData();
        } else {
            upDataUI();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab while logged in refetches the profile; hiding it, or being logged out,
        // just redraws from the cache.
        if (isLogin() && !hidden) {
            loadData();
        } else {
            upDataUI();
        }
    }


    /**
     * Tag 0 marks this as the profile request in onResponse.
     */
    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        mNetUtil.loadDataPost(
                new NetPackageParams(Config.Url.UrlUserInfo, param,
                        0), this);
    }

    @Override
    public void onResponse(String result, Call call, Response response, NetPackageParams packageParams) {
        super.onResponse(result, call, response, packageParams);
        // Handles replies to both requests, so the loading dialog is dismissed before either
        // branch runs.
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        // Any result code other than 200 shows the server's description as a toast and skips both
        // branches.
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if(packageParams.getmTag()==0) {
                UserInfoEntry entry = JsonUtil.fromJson(result, UserInfoEntry.class);
                // Checks that the fragment is still attached, since the reply can arrive after the
                // user has left the tab.
                if (entry != null && entry.getContent() != null && getActivity() != null && isAdded()) {
                    mUserSharedper.putString(UserSharedperKeys.Sex, StrUtil.nullToStr(entry.getContent().getSex()));
                    mUserSharedper.putString(UserSharedperKeys.Username, StrUtil.nullToStr(entry.getContent().getUsername()));
                    mUserSharedper.putString(UserSharedperKeys.HeadIcon, StrUtil.nullToStr(entry.getContent().getHeadicon()));
                    mUserSharedper.putString(UserSharedperKeys.Birthday, StrUtil.nullToStr(entry.getContent().getSolar_birthday()));
                    // The birthday text is kept only when the IsWritePersMsg flag is already true;
                    // otherwise it is stored as empty.
                    boolean info = mUserSharedper.getBoolean(UserSharedperKeys.IsWritePersMsg, false);
                    if (info)
                        mUserSharedper.putString(UserSharedperKeys.BIRTHDAYTEXT, StrUtil.nullToStr(entry.getContent().getBirthday_string()));
                    else
                        mUserSharedper.putString(UserSharedperKeys.BIRTHDAYTEXT, "");

                    mUserSharedper.putString(UserSharedperKeys.BIRTHDAY_LUNAR, StrUtil.nullToStr(entry.getContent().getLunar_birthday()));
                    mUserSharedper.putString(UserSharedperKeys.BIRTHDAYTYPE, StrUtil.nullToStr(entry.getContent().getBirthday_type()));
                    mUserSharedper.putString(UserSharedperKeys.BIRTHDAYLEAP, StrUtil.nullToStr(entry.getContent().getIsleap()));
                    mUserSharedper.putString(UserSharedperKeys.Mid, StrUtil.nullToStr(entry.getContent().getMid()));
                    mUserSharedper.putString(UserSharedperKeys.UnreadCount, StrUtil.nullToStr(entry.getContent().getUnread_count()));
                    mUserSharedper.putString(UserSharedperKeys.IsAppvip, StrUtil.nullToStr(entry.getContent().getAppvip()));
                    mUserSharedper.putString(UserSharedperKeys.Isvip, StrUtil.nullToStr(entry.getContent().getIsvip()));
                    mUserSharedper.putString(UserSharedperKeys.Cprice, StrUtil.nullToStr(entry.getContent().getCprice()));
                    /** 消息条数**/
                    if (entry.getContent().getUnread_count() <= 0)
                        point.setVisibility(View.GONE);
                    else {
                        point.setVisibility(View.VISIBLE);
                        if(entry.getContent().getUnread_count()>9)
                            point.setText("9+");
                        else
                            point.setText(entry.getContent().getUnread_count() + "");
                    }
                    // Runs after every preference write above, so the header shows the new name
                    // and avatar.
                    upDataUI();
                }
            }else if(packageParams.getmTag()==1){
                ReComdAppEntry reComdAppEntry= JsonUtil.fromJson(result, ReComdAppEntry.class);
                if (reComdAppEntry == null || reComdAppEntry.getContent() == null || getActivity() == null || !isAdded())
                    return;
                // Replaces the field with the server list, which may be null; setCount hands that
                // same list to the adapter.
                mList=reComdAppEntry.getContent().getList();
                reComdAppAdapter.setCount(getActivity(),mList);

                // A null or empty list hides the whole recommended section, so no empty header is
                // left on screen.
                if(mList==null||mList.size()==0)
                    recomd_line.setVisibility(View.GONE);
                else
                    recomd_line.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Sets the text of the view with the given id, and expects that view to be a TextView.
     */
    private void setTextStr(int id, String content) {
        ((TextView) (mView.findViewById(id))).setText(content);
    }

    private int getId(int i) {
        // Keeps indexes inside 0..13 and maps anything outside to 0; for example, 5 returns 5,
        // while 14 and -1 both return 0.
        if (i < 0 || i >= 14)
            return 0;
        return i;
    }
}
