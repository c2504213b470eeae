/*
 * Drives the home tab of MainActivity and the order-detail, chart and date-picker screens under
 * Robolectric, against the backend that AppTestBase provides. Each test checks what a screen shows
 * or starts in three states: logged out, logged in without a profile, and logged in with the
 * profile flag set. Login state comes from running LoginAvtivity for PHONE, and the profile state
 * comes from info() writing the preference directly. The helpers follow one pattern: perform a
 * click, then read the latest dialog with shown() or poll the next started intent with next().
 * That intent is then passed to Robolectric.buildActivity to open the following screen.
 */
package com.app.yuanzhen.xjmm.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.*;

import com.app.yuanzhen.xjmm.AppTestBase;
import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.sharedprefer.*;
import com.app.yuanzhen.xjmm.ui.activities.MainActivity;
import com.app.yuanzhen.xjmm.ui.activities.login.LoginAvtivity;
import com.app.yuanzhen.xjmm.ui.activities.me.*;
import com.app.yuanzhen.xjmm.ui.dialogs.*;
import com.app.yuanzhen.xjmm.ui.measure.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeFlowTest extends AppTestBase {
    /**
     * The last four characters, substring(7) = "5678", are what the digit boxes show after login
     * and what the order intent carries as "number".
     */
    private static final String PHONE = "13812345678";

    @Test
    public void homeTabShowsIndexChecksLoginInfoDigitsThenOrders() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The two image views are replaced on resume, so the first child is remembered and waitFor
        // polls until child 0 is a different object.
        MainActivity main = home(c);
        ViewGroup imgs = main.findViewById(R.id.content_view2);
        Object first = imgs.getChildAt(0);
        c.pause().resume();
        waitFor(() -> imgs.getChildAt(0) != first);
        assertEquals(2, imgs.getChildCount());
        // When logged out, every digit box is empty, so their joined text is "".
        assertEquals("", digits(main));
        // The order button and the chart link are checked the same way, and when logged out each
        // one only shows a SimpleDialog.
        int[] taps = {R.id.tv_done, R.id.bazi_txt};
        for (int id : taps) {
            main.findViewById(id).performClick();
            Dialog d = shown();
            assertTrue(d instanceof SimpleDialog);
            d.dismiss();
        }

        login();
        // A new MainActivity is built because the first one was created while logged out and would
        // not show the stored phone digits.
        main = home(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(PHONE.substring(7), digits(main));
        // Logged in but without a profile, each tap shows a dialog whose right button starts
        // SetingsActivity.
        for (int id : taps) {
            main.findViewById(id).performClick();
            shown().findViewById(R.id.right_btn).performClick();
            assertEquals(SetingsActivity.class.getName(), next().getComponent().getClassName());
        }

        info();
        // Child 3 of num_view is the fourth digit box, and clearing it makes the order button
        // refuse with a toast instead of starting an activity.
        TextView last = (TextView) ((ViewGroup) main.findViewById(R.id.num_view)).getChildAt(3);
        last.setText("");
        main.findViewById(R.id.tv_done).performClick();
        assertEquals("请填写四个号码", ShadowToast.getTextOfLatestToast());
        // Putting "8" back gives "5678" again, which is the value the order intent must carry as
        // "number".
        last.setText("8");
        Intent i = order(main);
        assertEquals(XjPwDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("5678", i.getStringExtra("number"));
        // A non-empty "ordernum" shows that the backend created an order for this number.
        assertFalse(i.getStringExtra("ordernum").isEmpty());
    }

    @Test
    public void detailRefusesUnpaidOrderAndShowsScoreOncePaid() throws Exception {
        login();
        info();
        Intent i = order(home(Robolectric.buildActivity(MainActivity.class).setup()));
        // The same order intent is opened twice: while the order is unpaid the number field stays
        // empty, and after markPaid a new instance loads the score.
        XjPwDetailActivity d = Robolectric.buildActivity(XjPwDetailActivity.class, i).setup().get();
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(d, R.id.number));

        backend.markPaid(i.getStringExtra("ordernum"));
        XjPwDetailActivity p = Robolectric.buildActivity(XjPwDetailActivity.class, i).setup().get();
        waitFor(() -> !text(p, R.id.number).isEmpty());
        assertEquals("您的号码" + i.getStringExtra("number") + "的分值为：", text(p, R.id.number));
        // The score must be digits only, for example "87", with no label or sign.
        assertTrue(text(p, R.id.score).matches("\\d+"));
        ListView lv = p.findViewById(R.id.listview);
        // getCount() - 2 >= 2 requires at least four entries in the list, which is two more than
        // the two that the check sets aside.
        assertTrue(lv.getCount() - 2 >= 2);
        // getView(1, null, lv) builds the row at position 1 from scratch, so its title comes
        // straight from the adapter data.
        TextView row = lv.getAdapter().getView(1, null, lv).findViewById(R.id.title);
        assertFalse(row.getText().toString().isEmpty());
        p.findViewById(R.id.foot_sl_done).performClick();
        assertEquals(XjPwEightActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void chartNumbersPickDirectionSexDateAndMore() throws Exception {
        login();
        info();
        home(Robolectric.buildActivity(MainActivity.class).setup()).findViewById(R.id.bazi_txt).performClick();
        XjPwEightActivity a = Robolectric.buildActivity(XjPwEightActivity.class, next()).setup().get();
        ListView rows = a.findViewById(R.id.listview);
        // More than two entries means the chart rows have arrived from the backend.
        waitFor(() -> rows.getCount() > 2);

        TextView title = a.findViewById(R.id.bz_title1);
        title.performClick();
        ListView opts = shown().findViewById(R.id.listview);
        // Picking position 2 copies that item's text into the title and stores the position as the
        // string tag "2".
        opts.performItemClick(null, 2, 2);
        assertEquals(opts.getItemAtPosition(2), title.getText().toString());
        assertEquals("2", title.getTag());

        // The two sex buttons exclude each other: selecting one clears the other, whichever order
        // they are tapped in.
        a.findViewById(R.id.sex_girl).performClick();
        assertTrue(a.findViewById(R.id.sex_girl).isSelected());
        assertFalse(a.findViewById(R.id.sex_boy).isSelected());
        a.findViewById(R.id.sex_boy).performClick();
        assertTrue(a.findViewById(R.id.sex_boy).isSelected());
        assertFalse(a.findViewById(R.id.sex_girl).isSelected());

        // onClick2 is called directly, and confirming the DateActivity without touching its
        // pickers gives the date text that is expected back in date_view.
        a.onClick2(a.findViewById(R.id.date_view));
        DateActivity date = Robolectric.buildActivity(DateActivity.class, next()).setup().get();
        date.findViewById(R.id.btn_sure).performClick();
        assertEquals("阳历 1990年01月01日 00时", text(a, R.id.date_view));

        // While logged in, this call offers a dialog whose right button starts an ACTION_VIEW for
        // Config.App.ZwtjdownloadUrl.
        a.onClick3(null);
        shown().findViewById(R.id.right_btn).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Config.App.ZwtjdownloadUrl), view.getData());

        // logged out
        new AppSharedper(a).putBoolean(AppSharedperKeys.IsLOGIN, false);
        a.onClick3(null);
        assertTrue(shown() instanceof SimpleDialog);
    }

    @Test
    public void datePickerReturnsLunarLeapChoice() throws Exception {
        Object[] got = new Object[7];
        // The listener is set through a static setter, and the lambda copies its seven arguments
        // into the got array because it cannot reassign a local variable.
        DateActivity.setmChinaDateChooseListener((y, m, d, h, yang, run, txt) -> {
            Object[] v = {y, m, d, h, yang, run, txt};
            System.arraycopy(v, 0, got, 0, 7);
        });
        // These extras make the hour picker and the lunar/leap controls available.
        Intent i = new Intent().putExtra("isShowHour", true).putExtra("isShowChina", true);
        DateActivity a = Robolectric.buildActivity(DateActivity.class, i).setup().get();
        ((RadioButton) a.findViewById(R.id.rb_yinli)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.cb_run)).setChecked(true);
        int[] ids = {R.id.np_year, R.id.np_month, R.id.np_day, R.id.np_hour};
        int[] vals = {1988, 2, 30, 8};
        // The pickers for year, month, day and hour are set in that order to 1988, 2, 30 and 8.
        for (int k = 0; k < 4; k++) ((NumberPicker) a.findViewById(ids[k])).setValue(vals[k]);
        a.findViewById(R.id.btn_sure).performClick();
        // yang is false because rb_yinli is checked, run is true because cb_run is checked, and
        // the text includes the leap marker before the date.
        assertArrayEquals(new Object[]{1988, 2, 30, 8, false, true, "阴历 闰 1988年02月30日 08时"}, got);
        assertTrue(a.isFinishing());
    }

    /**
     * Waits until content_view2 holds at least two children, which is the sign that the home
     * images have loaded, and then returns the activity.
     */
    private MainActivity home(ActivityController<MainActivity> c) throws Exception {
        ViewGroup imgs = c.get().findViewById(R.id.content_view2);
        waitFor(() -> imgs.getChildCount() >= 2);
        return c.get();
    }

    /**
     * With a logged-in user, a profile and four digits, the order button starts the detail screen,
     * and this returns that intent.
     */
    private Intent order(MainActivity main) throws Exception {
        main.findViewById(R.id.tv_done).performClick();
        return next();
    }

    private void login() throws Exception {
        // A finishing LoginAvtivity is the sign that login succeeded, so waitFor blocks until the
        // backend has accepted PHONE with "pw".
        LoginAvtivity l = Robolectric.buildActivity(LoginAvtivity.class).setup().get();
        ((EditText) l.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) l.findViewById(R.id.et_password)).setText("pw");
        l.findViewById(R.id.btn_login).performClick();
        waitFor(l::isFinishing);
    }

    /** What SetingsActivity records once the profile is saved. */
    private void info() {
        // The flag is written through the application context, so every activity built afterwards
        // sees a saved profile.
        new UserSharedper(RuntimeEnvironment.getApplication()).putBoolean(UserSharedperKeys.IsWritePersMsg, true);
    }

    /**
     * getLatestDialog can return a dialog that has already been dismissed, so the isShowing check
     * makes sure the caller gets the dialog that is really on screen.
     */
    private static Dialog shown() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static Intent next() throws Exception {
        Intent[] i = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so successive calls give the
        // started activities in order, and the one-element array lets the lambda hand the result
        // out.
        waitFor(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return i[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String digits(Activity a) {
        ViewGroup g = a.findViewById(R.id.num_view);
        String s = "";
        // Empty boxes add nothing, so the result has one character per filled box.
        for (int k = 0; k < g.getChildCount(); k++) s += ((TextView) g.getChildAt(k)).getText();
        return s;
    }
}
