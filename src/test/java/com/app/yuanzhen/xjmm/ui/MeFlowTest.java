/*
 * Exercises the "me" tab of MainActivity and the login, settings, news, suggestion and logout
 * screens against the backend. The fields hold the application, its two preference stores, and the
 * MainActivity controller created by me(). Tests pause and resume that controller to make the tab
 * reload. signIn() and post() talk to the backend over plain HTTP. This lets a test log in, save a
 * profile or read the server's user info through info() without going through the UI. click() runs
 * the main looper after every tap so that dialogs, toasts and started intents are ready to check.
 */
package com.app.yuanzhen.xjmm.ui;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.*;

import com.app.yuanzhen.xjmm.AppTestBase;
import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.net.NetHelper;
import com.app.yuanzhen.xjmm.components.net.NetPackageParams;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.customs.services.PushService;
import com.app.yuanzhen.xjmm.sharedprefer.*;
import com.app.yuanzhen.xjmm.ui.activities.MainActivity;
import com.app.yuanzhen.xjmm.ui.activities.common.WebviewActivity;
import com.app.yuanzhen.xjmm.ui.activities.login.LoginAvtivity;
import com.app.yuanzhen.xjmm.ui.activities.me.*;
import com.app.yuanzhen.xjmm.ui.dialogs.SimpleDialog;
import com.app.yuanzhen.xjmm.ui.fragments.MeFragment;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.net.*;
import java.util.HashMap;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MeFlowTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final UserSharedper u = new UserSharedper(app);
    private final AppSharedper a = new AppSharedper(app);
    /**
     * Set by me() and used by tests to pause and resume the same activity.
     */
    private ActivityController<MainActivity> mc;
    /**
     * The uid/sessionid form written by signIn(), and required by info().
     */
    private String auth;

    @Test
    public void login() throws Exception {
        MainActivity m = me();
        // When logged out, tapping the avatar offers a SimpleDialog whose confirm button starts
        // LoginAvtivity.
        click(m, R.id.iv_header);
        ((SimpleDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.sure_btn).performClick();
        LoginAvtivity l = open(m, LoginAvtivity.class);
        click(l, R.id.btn_login);
        // Validation checks the phone before the password, so each empty field gives its own toast
        // in that order.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(l, R.id.et_phone, "139");
        click(l, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(l, R.id.et_password, "pw");
        click(l, R.id.btn_login);
        waitFor(l::isFinishing);
        assertTrue(a.getBoolean("isLogin", false));
        assertEquals("139", a.getString("phone", ""));
        // The backend has no profile for "139" yet, so the flag read from the login reply is
        // false.
        assertFalse(u.getBoolean("iswritepersmsg", true)); // no profile saved yet
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // loaded with the stored uid/sessionid
        mc.pause().resume();
        waitFor(() -> v(m, R.id.tv_undone).getVisibility() == View.VISIBLE);

        l = Robolectric.buildActivity(LoginAvtivity.class).setup().get();
        type(l, R.id.et_phone, "139");
        type(l, R.id.et_password, "bad");
        click(l, R.id.btn_login);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the login screen open.
        assertFalse(l.isFinishing());

        // a saved profile holds across logout and login
        post("user/save", "uid=" + u.getUid() + "&sessionid=" + u.getSessionId() + "&username=Ann&birthday=1990-05-12");
        // tv_undone logs out and opens the login screen, and logging in again reads the profile
        // saved just before.
        click(m, R.id.tv_undone);
        l = open(m, LoginAvtivity.class);
        type(l, R.id.et_phone, "139");
        type(l, R.id.et_password, "pw");
        click(l, R.id.btn_login);
        waitFor(l::isFinishing);
        assertTrue(u.getBoolean("iswritepersmsg", false));
    }

    @Test
    public void meTab() throws Exception {
        MainActivity m = me();
        TextView name = v(m, R.id.tv_name), point = v(m, R.id.point);
        ListView apps = v(m, R.id.listview);
        // When logged out, the tab shows the login prompt, hides logout and uses the default
        // avatar drawable.
        assertEquals("\n立即登录", name.getText().toString());
        assertEquals(View.GONE, v(m, R.id.tv_undone).getVisibility());
        assertEquals(R.drawable.fortune_man, shadowOf(((ImageView) v(m, R.id.iv_header)).getDrawable()).getCreatedFromResId());

        signIn();
        String save = auth + "&username=Ann&birthday=1990-05-12";
        post("user/save", save);
        mc.pause().resume();
        // Waits for both the saved name and a loaded app list, since they arrive from separate
        // replies.
        waitFor(() -> "Ann".equals(name.getText().toString()) && apps.getAdapter().getCount() > 1);
        assertEquals(View.VISIBLE, v(m, R.id.recomd_line).getVisibility());
        // Whenever the badge is visible, its text must equal the unread_count that the server
        // reports.
        assertEquals(info("unread_count"), point.getVisibility() == View.VISIBLE ? point.getText().toString() : "hidden");
        // The stored birthday comes from the server's solar_birthday, not from the "1990-05-12"
        // that was posted.
        assertEquals(info("solar_birthday"), u.getString("birthday", ""));
        assertEquals("", u.getString("birthdayText", "-")); // info not yet complete
        // After seven more saves, the badge must reach its "9+" form.
        for (int i = 0; i < 7; i++) post("user/save", save);
        mc.pause().resume();
        waitFor(() -> "9+".equals(point.getText().toString()));

        click(m, R.id.onclickitem9);
        String url = started(m, WebviewActivity.class).getStringExtra("url");
        // The about page URL carries the app version and the channel id as query parameters.
        assertTrue(url.startsWith(Config.Url.UrlH5_About) && url.contains("versionCode=1.0") && url.contains("CID=" + Config.App.CHANNELED_ID));
        click(m, R.id.clickitem11);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertEquals("123456789", ((ClipboardManager) app.getSystemService("clipboard")).getText());

        // an app-list reply with no content keeps the list shown
        MeFragment f = (MeFragment) m.getSupportFragmentManager().findFragmentById(R.id.fragment_me);
        // onResponse is called directly with a reply that has a result but no content, and the
        // recommendation line must stay visible.
        f.onResponse("{\"result\":200}", null, null, new NetPackageParams(Config.Url.UrlGetApplylist, new HashMap<String, String>(), 1));
        assertEquals(View.VISIBLE, v(m, R.id.recomd_line).getVisibility());
    }

    @Test
    public void settings() throws Exception {
        signIn();
        MainActivity m = me();
        click(m, R.id.iv_header);
        SetingsActivity s = open(m, SetingsActivity.class);
        // Saving without a name is refused with a toast before any request is sent.
        click(s, R.id.btn_save);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_name, "Bob");
        click(s, R.id.sex_girl);
        click(s, R.id.tv_birthday);
        // DateActivity is confirmed without changes, and its date becomes the birthday text.
        click(open(s, DateActivity.class), R.id.btn_sure);
        click(s, R.id.btn_save);
        waitFor(s::isFinishing);
        // Choosing sex_girl is stored on the server as sex "2".
        assertEquals("Bob 2", info("username") + " " + info("sex"));
        String b = info("birthday_string");
        assertEquals(((TextView) v(s, R.id.tv_birthday)).getText().toString(), b);
        assertTrue(u.getBoolean("iswritepersmsg", false));
        mc.pause().resume();
        // After a resume, the tab copies the server's birthday_string into the birthdayText
        // preference.
        waitFor(() -> b.equals(u.getString("birthdayText", "")));
    }

    @Test
    public void systemNews() throws Exception {
        signIn();
        MainActivity m = me();
        TextView point = v(m, R.id.point);
        waitFor(() -> point.getVisibility() == View.VISIBLE);
        click(m, R.id.onclickitem2);
        ListView list = v(open(m, SystemNewsActivity.class), R.id.listview);
        // The news list must hold as many entries as the badge count.
        waitFor(() -> list.getAdapter().getCount() == Integer.parseInt(point.getText().toString()));
        mc.pause().resume();
        // After the list has been opened, a reload hides the badge, so opening the list marks the
        // messages read.
        waitFor(() -> point.getVisibility() == View.GONE);
    }

    @Test
    public void suggestion() throws Exception {
        signIn();
        MainActivity m = me();
        click(m, R.id.clickitem15);
        SuggestActivity s = open(m, SuggestActivity.class);
        // A content of only a space counts as empty.
        type(s, R.id.et_content, " ");
        click(s, R.id.btn_submit);
        assertEquals("请填写建议内容", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_content, "More colours");
        click(s, R.id.btn_submit);
        waitFor(s::isFinishing);
        // Exactly one suggestion, with the entered text, reaches the backend.
        assertEquals("[More colours]", backend.getSuggestions().toString());
    }

    @Test
    public void logout() throws Exception {
        signIn();
        MainActivity m = me();
        Intent push = shadowOf(app).getNextStartedService();
        // PushService is run from the intent that login recorded, so it stores the uid as jpAlias.
        Robolectric.buildService(PushService.class, push).create().startCommand(0, 1);
        assertEquals(u.getUid(), a.getString("jpAlias", ""));
        click(m, R.id.tv_undone);
        // Logout stops that same service, clears uid, sessionid, alias and isLogin, and opens the
        // login screen.
        assertEquals(push.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        assertEquals("", u.getUid() + u.getSessionId());
        assertEquals("", a.getString("jpAlias", "-"));
        assertFalse(a.getBoolean("isLogin", true));
        started(m, LoginAvtivity.class);
    }

    private MainActivity me() {
        // A new controller is built each time, and tab 1 is the "me" tab, so idling applies the
        // fragment switch before any check.
        mc = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) v(mc.get(), R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return mc.get();
    }

    /** Logs in as LoginAvtivity does. */
    private void signIn() throws Exception {
        // The reply's uid and sessionid go into the same preference keys the app reads, so later
        // screens count as logged in.
        String r = post("user/login", "mobile=138&password=pw"), uid = c(r, "uid"), sid = c(r, "sessionid");
        u.putString("uid", uid);
        u.putString("sessionid", sid);
        a.putBoolean("isLogin", true);
        auth = "uid=" + uid + "&sessionid=" + sid;
    }

    private String post(String path, String form) throws Exception {
        // setDoOutput(true) makes the request a POST with form as its body.
        URLConnection h = new URL(Config.App.HttpRoot + path).openConnection();
        h.setDoOutput(true);
        h.getOutputStream().write(form.getBytes());
        // The "\\A" delimiter makes Scanner return the whole body as one token.
        return new Scanner(h.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private String info(String key) throws Exception {
        // Needs signIn() first, because auth is sent as the form.
        return c(post("user/info", auth), key);
    }

    private static String c(String json, String key) {
        // The "" + prefix turns any value into a string, and a null value becomes "null".
        return "" + NetHelper.getDataByJsonInContent(json, key, false);
    }

    private static <T extends View> T v(Activity a, int id) {
        // The cast is unchecked, so a wrong view type fails with ClassCastException where the
        // caller assigns it.
        return (T) a.findViewById(id);
    }

    private static void type(Activity a, int id, String t) {
        ((TextView) a.findViewById(id)).setText(t);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity a, Class<?> c) {
        // Consumes the next started intent and checks its target class.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T extends Activity> T open(Activity a, Class<T> c) {
        // The target is built from the started intent, so any extras the caller put on it reach
        // the new activity.
        return Robolectric.buildActivity(c, started(a, c)).setup().get();
    }
}
