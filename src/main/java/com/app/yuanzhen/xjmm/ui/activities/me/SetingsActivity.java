/*
 * Edits the user's name, sex and birth date and saves them to the server. iniView pre-fills name
 * and sex from user prefs, and tapping the birthday opens DateActivity, whose callback stores the
 * date fields here. save checks the input and posts all five values with tag 0. Only after a 200
 * reply does onResponse write name, sex and the profile flag to prefs and close, so a failed save
 * leaves the stored values unchanged.
 */
package com.app.yuanzhen.xjmm.ui.activities.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.sharedprefer.UserSharedperKeys;
import com.app.yuanzhen.xjmm.utils.LogUtil;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.HashMap;

/**
 * 个人信息：姓名、性别、出生日期，保存到服务端
 */
public class SetingsActivity extends BaseActivity {

    private EditText et_name;
    private RadioButton sex_boy, sex_girl;
    private TextView tv_birthday;

    //出生日期："yyyy-MM-dd HH:00:00"，null 表示未选择
    private String mBirthday;
    //"2" 阳历，"1" 阴历
    private String mBirthdayType = "2";
    //"1" 闰月，"0" 不是
    private String mIsLeap = "0";

    //本次保存的姓名、性别
    private String mName = "";
    /**
     * Copied from the form at save time, so onResponse stores exactly what was sent even if the
     * form has changed since.
     */
    private String mSex = "1";

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_setings);
        setTitle("个人信息");

        et_name = (EditText) findViewById(R.id.et_name);
        sex_boy = (RadioButton) findViewById(R.id.sex_boy);
        sex_girl = (RadioButton) findViewById(R.id.sex_girl);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);

        iniUserData();

        tv_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * 用已存的姓名、性别预填；出生日期每次保存前选择
     */
    private void iniUserData() {
        et_name.setText(mUserSharedper.getString(UserSharedperKeys.Username, ""));
        // Any stored value other than "2", including a missing one, selects the boy button.
        if ("2".equals(mUserSharedper.getString(UserSharedperKeys.Sex, "1"))) {
            sex_girl.setChecked(true);
        } else {
            sex_boy.setChecked(true);
        }
    }

    private void chooseDate() {
        Intent intent = new Intent(this, DateActivity.class);
        intent.putExtra("isShowHour", true);
        intent.putExtra("isShowChina", true); //显示阴历、时辰
        // The listener is registered right after the start call. This order works because the
        // listener is only used when the user confirms, and each visit replaces the previous
        // listener.
        skipActivity(DateActivity.class, intent);
        DateActivity.setmChinaDateChooseListener(new DateActivity.ChinaDateChooseListener() {
            @Override
            public void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangLi, boolean isRunMonth, String txt) {
                // For example, 1990, 5, 12 and hour 8 give "1990-05-12 08:00:00"; minutes and
                // seconds are always zero.
                mBirthday = mYear + "-" + StrUtil.format2f(mMonth) + "-" + StrUtil.format2f(mDay) + " " + StrUtil.format2f(mHour) + ":00:00";
                mBirthdayType = isYangLi ? "2" : "1";
                mIsLeap = isRunMonth ? "1" : "0";
                // The visible text is DateActivity's display string, not the value sent to the
                // server.
                tv_birthday.setText(txt);
            }
        });
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        if (StrUtil.isEmpty(name)) {
            showShortToast("请输入姓名");
            return;
        }
        // mBirthday is only set by the date callback, so a date must be picked during each visit
        // before saving.
        if (StrUtil.isEmpty(mBirthday)) {
            showShortToast("请选择出生日期");
            return;
        }
        mName = name;
        // Uses the same encoding that iniUserData reads: "2" for girl, and "1" for anything else.
        mSex = sex_girl.isChecked() ? "2" : "1";

        showLoadDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", mName);
        params.put("sex", mSex);
        params.put("birthday", mBirthday);
        params.put("birthday_type", mBirthdayType);
        params.put("isleap", mIsLeap);
        mNetUtil.loadDataPost(new NetPackageParams(Config.Url.UrlSaveUserInfo, params, 0), this);
    }

    @Override
    public void onResponse(String result, NetPackageParams packageParams) {
        super.onResponse(result, packageParams);
        hideLoadDialog();
        LogUtil.e(packageParams.getUrlFull());
        if (NetHelper.getResultByJson(result) != 200) {
            showShortToast(NetHelper.getDescByJson(result));
        } else {
            if (packageParams.getmTag() == 0) {
                mUserSharedper.putString(UserSharedperKeys.Username, mName);
                mUserSharedper.putString(UserSharedperKeys.Sex, mSex);
                // Marks the profile as filled, the same flag that the login reply sets from
                // iswritepersmsg.
                mUserSharedper.putBoolean(UserSharedperKeys.IsWritePersMsg, true);
                showShortToast("保存成功");
                finish();
            }
        }
    }
}
