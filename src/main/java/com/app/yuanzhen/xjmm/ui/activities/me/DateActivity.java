/*
 * Lets the user pick a year, month, day and optionally an hour, as a solar or lunar date with an
 * optional leap month. The intent flags read in iniData decide whether the hour picker and the
 * solar/lunar row are shown. iniView builds the pickers and hooks year, month and calendar changes
 * to updateDayMax, which keeps the day picker within the month's length. On confirm, onSure
 * re-clamps the day, builds the result and a display text, passes them to the static listener and
 * closes.
 */
package com.app.yuanzhen.xjmm.ui.activities.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.base.BaseActivity;
import com.app.yuanzhen.xjmm.utils.StrUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日期选择：年、月、日（可选时辰），可选阳历/阴历及闰月。
 * 额外参数 isShowHour 显示时辰，isShowChina 显示阴阳历与闰月；
 * 确定后回调静态监听 ChinaDateChooseListener 并关闭。
 */
public class DateActivity extends BaseActivity {

    /**
     * 选择结果回调
     */
    public interface ChinaDateChooseListener {
        /**
         * Month is 1 to 12 as shown on the picker, not zero-based; hour is 0 when the hour picker
         * is hidden.
         */
        void onUpdata(int mYear, int mMonth, int mDay, int mHour, boolean isYangLi, boolean isRunMonth, String txt);
    }

    /**
     * Static, so every instance shares it and it survives finish. It stays in place until
     * replaced, so a caller must set it on each use.
     */
    private static ChinaDateChooseListener mChinaDateChooseListener;

    /**
     * 调用方打开本界面后设置，确定时回调
     */
    public static void setmChinaDateChooseListener(ChinaDateChooseListener listener) {
        mChinaDateChooseListener = listener;
    }

    //阴历每月最多 30 天
    private static final int LUNAR_MAX_DAY = 30;

    private NumberPicker np_year, np_month, np_day, np_hour;
    private RadioButton rb_yangli;
    private CheckBox cb_run;

    private boolean isShowHour = false;
    private boolean isShowChina = false;

    @Override
    protected void iniData() {
        super.iniData();
        // updateDayMax reads isShowChina, so these flags must be set before iniView runs; a
        // missing extra counts as false.
        isShowHour = getIntent().getBooleanExtra("isShowHour", false);
        isShowChina = getIntent().getBooleanExtra("isShowChina", false);
    }

    @Override
    protected void iniView() {
        super.iniView();
        setContentView(R.layout.activity_date);
        setTitle("选择日期");

        np_year = (NumberPicker) findViewById(R.id.np_year);
        np_month = (NumberPicker) findViewById(R.id.np_month);
        np_day = (NumberPicker) findViewById(R.id.np_day);
        np_hour = (NumberPicker) findViewById(R.id.np_hour);
        rb_yangli = (RadioButton) findViewById(R.id.rb_yangli);
        cb_run = (CheckBox) findViewById(R.id.cb_run);

        iniPicker(np_year, 1900, 2100, 1990);
        iniPicker(np_month, 1, 12, 1);
        iniPicker(np_day, 1, 31, 1);
        iniPicker(np_hour, 0, 23, 0);
        // The day picker starts at 1 to 31, so this trims it to the first month shown; 1990-01
        // keeps 31.
        updateDayMax();

        //年、月变化时更新当月天数
        NumberPicker.OnValueChangeListener dateChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayMax();
            }
        };
        np_year.setOnValueChangedListener(dateChange);
        np_month.setOnValueChangedListener(dateChange);

        np_hour.setVisibility(isShowHour ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_hour_label).setVisibility(isShowHour ? View.VISIBLE : View.GONE);
        findViewById(R.id.china_line).setVisibility(isShowChina ? View.VISIBLE : View.GONE);

        //阴阳历切换时天数上限不同
        ((RadioGroup) findViewById(R.id.rg_date)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateDayMax();
            }
        });

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
    }

    private void iniPicker(NumberPicker picker, int min, int max, int value) {
        // Min and max are set before the value because NumberPicker clamps a value to its current
        // range.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Scrolling stops at the bounds instead of wrapping, so day 31 does not roll over to 1.
        picker.setWrapSelectorWheel(false);
        //禁止弹出键盘直接输入
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    private boolean isYangLi() {
        //不显示阴阳历时一律按阳历
        return !isShowChina || rb_yangli.isChecked();
    }

    /**
     * 日的上限：阳历按年月实际天数，阴历 30 天
     */
    private void updateDayMax() {
        int max;
        if (isYangLi()) {
            // Calendar months are zero-based, hence the minus one. For example, year 2000 month 2
            // gives 29 days, and 1900 month 2 gives 28 because 1900 is not a Gregorian leap year.
            Calendar calendar = new GregorianCalendar(np_year.getValue(), np_month.getValue() - 1, 1);
            max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            max = LUNAR_MAX_DAY;
        }
        // The day is pulled down before the maximum shrinks; for example, day 31 becomes 30 when
        // switching to April or to the lunar calendar.
        if (np_day.getValue() > max) {
            np_day.setValue(max);
        }
        np_day.setMaxValue(max);
    }

    private void onSure() {
        //直接设值时不会触发变化监听，这里再校正一次天数
        updateDayMax();
        int year = np_year.getValue();
        int month = np_month.getValue();
        int day = np_day.getValue();
        int hour = isShowHour ? np_hour.getValue() : 0;
        // Read once here so that the leap flag, the text and the callback all agree.
        boolean isYangLi = isYangLi();
        //闰月只对阴历有效
        boolean isRunMonth = !isYangLi && cb_run.isChecked();

        //例：阳历 1990年05月12日 08时；阴历 闰 1990年04月12日 08时
        StringBuilder txt = new StringBuilder();
        txt.append(isYangLi ? "阳历 " : "阴历 ");
        if (isRunMonth) {
            txt.append("闰 ");
        }
        txt.append(year).append("年").append(StrUtil.format2f(month)).append("月").append(StrUtil.format2f(day)).append("日");
        if (isShowHour) {
            txt.append(" ").append(StrUtil.format2f(hour)).append("时");
        }

        // With no listener set, the choice is dropped and the screen still closes.
        if (mChinaDateChooseListener != null) {
            mChinaDateChooseListener.onUpdata(year, month, day, hour, isYangLi, isRunMonth, txt.toString());
        }
        finish();
    }
}
