/*
 * Checks MainActivity's tabs, its help page, the in-page back button of the "more" web tab and the
 * app-update flow, plus the countdown of AdvActivity. startMain waits until the startup update
 * check has been answered, either by a BuyDialog or by no dialog showing. newerVersion swaps the
 * shared backend for one that reports version "2.0" (forced or not) and points Config at it. It
 * has to run before startMain so that the activity's update check reaches the new server. idle()
 * runs queued main-looper work after tab switches and key events so that the checks see their
 * effects.
 */
package com.app.yuanzhen.xjmm.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.AppTestBase;
import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.components.json.JsonUtil;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.core.TJApplication;
import com.app.yuanzhen.xjmm.models.UpdateAppEntry;
import com.app.yuanzhen.xjmm.ui.activities.MainActivity;
import com.app.yuanzhen.xjmm.ui.activities.common.AdvActivity;
import com.app.yuanzhen.xjmm.ui.activities.common.WebviewActivity;
import com.app.yuanzhen.xjmm.ui.dialogs.BuyDialog;
import com.app.yuanzhen.xjmm.ui.dialogs.DownFileProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.XjmmBackend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainFlowTest extends AppTestBase {

    private static void idle() {
        // Fragment show/hide transactions and posted UI changes only take effect once the main
        // looper's queue has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startMain() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> { // the update check is answered
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof BuyDialog || !d.isShowing();
        });
        return a;
    }

    private void newerVersion(boolean forced) {
        backend.stop();
        // The replacement reports version "2.0", which is newer than the app's "1.0", and forced
        // decides whether the user may refuse the update.
        backend = new XjmmBackend(0, "2.0", forced);
        backend.start();
        Config.App.HttpRoot = "http://localhost:" + backend.getPort() + "/";
        // Config.Url.iniConfig rebuilds the URLs from the new HttpRoot, so the update and download
        // requests go to the new port.
        Config.Url.iniConfig();
    }

    @Test
    public void tabsAndHelpPage() throws Exception {
        MainActivity a = startMain();
        assertFalse(ShadowDialog.getLatestDialog() instanceof BuyDialog); // version 1.0
        TabLayout tabs = a.findViewById(R.id.tabs);
        // Each of the three tab views must carry an icon drawable.
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.imageView)).getDrawable());
        }
        a.findViewById(R.id.title_right_tv1).performClick();
        WebviewActivity w = Robolectric.buildActivity(WebviewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("帮助说明", ((TextView) w.findViewById(R.id.title_tv)).getText().toString());
        // The help page title and URL come from this activity's tap, so WebviewActivity is built
        // from the intent it started.
        assertEquals(Config.Url.UrlH5pw, shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());

        // The title bar is taken as the parent of title_tv.
        View titleBar = (View) a.findViewById(R.id.title_tv).getParent();
        int[] ids = {R.id.fragment_home, R.id.fragment_me, R.id.fragment_webview};
        for (int t : new int[]{1, 2}) {
            tabs.getTabAt(t).select();
            idle();
            // For tab t, only fragment t is visible: isHidden must be true for exactly the other
            // two.
            for (int i = 0; i < 3; i++) assertEquals(i != t, a.getSupportFragmentManager().findFragmentById(ids[i]).isHidden());
            // The title bar is hidden on tab 1 and shown on tab 2.
            assertEquals(t == 1 ? View.GONE : View.VISIBLE, titleBar.getVisibility());
        }
        assertEquals("更多", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void moreTabGoesBackInPage() throws Exception {
        MainActivity a = startMain();
        WebView wv = a.getSupportFragmentManager().findFragmentById(R.id.fragment_webview).getView().findViewById(R.id.webview);
        String first = Config.Url.UrlH5_More, next = first + "/next";
        assertEquals(first, shadowOf(wv).getLastLoadedUrl());
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        View back = a.findViewById(R.id.title_left_iv1);
        // The back arrow stays hidden while the WebView has no earlier page.
        assertEquals(View.GONE, back.getVisibility());
        // following a link, as the WebView does it
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // Returning false leaves the navigation to the WebView itself.
        assertFalse(client.shouldOverrideUrlLoading(wv, next));
        // The shadow WebView keeps no real history, so both entries are pushed by hand before
        // onPageFinished, which is where the back arrow's visibility is checked.
        shadowOf(wv).pushEntryToHistory(first);
        shadowOf(wv).pushEntryToHistory(next);
        client.onPageFinished(wv, next);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertEquals(first, wv.getUrl());
        // Now that the WebView is on its first entry, a back press finishes the activity instead
        // of going back in the page.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        newerVersion(false);
        MainActivity a = startMain();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof BuyDialog);
        // The update reply is fetched again with OkHttp so the dialog text can be compared with
        // getInfo() from the same JSON.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(Config.Url.UrlUpdateapp).build()).execute().body().string();
        assertEquals(JsonUtil.fromJson(reply, UpdateAppEntry.class).getContent().getInfo(), ((TextView) d.findViewById(R.id.content)).getText().toString());
        d.findViewById(R.id.right_btn).performClick();
        Dialog p = ShadowDialog.getLatestDialog();
        assertTrue(p instanceof DownFileProgressDialog && p.isShowing());
        // peekNextStartedActivity does not consume the intent, so the next line can still take it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The install intent uses a content URI from the app's FileProvider authority, the APK
        // MIME type, a read grant and the new-task flag.
        assertEquals("com.app.yuanzhen.xjmm.fileprovider", i.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", i.getType());
        assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The downloaded file is found in the temp folder under the URI's last path segment and
        // must not be empty.
        assertTrue(new File(TJApplication.getTempDataPath(), i.getData().getLastPathSegment()).length() > 0);
        assertEquals("下载进度:100%", ((TextView) p.findViewById(R.id.down_txt)).getText().toString());
        assertFalse(p.isShowing());
    }

    @Test
    public void forcedUpdateStays() throws Exception {
        newerVersion(true);
        MainActivity a = startMain();
        Dialog d = ShadowDialog.getLatestDialog();
        // In a forced update there is neither a cancel button nor a close control, and a full
        // back-key press does not dismiss the dialog.
        assertEquals(View.GONE, d.findViewById(R.id.left_btn).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.close_v).getVisibility());
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(d.isShowing());
        // a failed download closes its progress dialog
        a.APK_URL = Config.App.HttpRoot + "none.apk";
        d.findViewById(R.id.right_btn).performClick();
        Dialog p = ShadowDialog.getLatestDialog();
        assertTrue(p instanceof DownFileProgressDialog && p.isShowing());
        // The test passes only once the failed download has closed the progress dialog.
        waitFor(() -> !p.isShowing());
    }

    @Test
    public void adScreen() throws Exception {
        File png = File.createTempFile("adv", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The image is 40 by 30 pixels, so a drawable width of 40 shows that the file passed
            // in the intent is the one displayed.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent in = new Intent().putExtra("file", png.getPath()).putExtra("url", Config.App.HttpRoot + "ad");
        AdvActivity a = Robolectric.buildActivity(AdvActivity.class, in).setup().get();
        ImageView image = a.findViewById(R.id.adv_image);
        assertEquals(40, image.getDrawable().getIntrinsicWidth());
        // A back press is ignored while the ad is showing.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        image.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(in.getStringExtra("url"), view.getDataString());
        TextView cross = a.findViewById(R.id.cross_text);
        // The label counts 3, 2, 1 with one second of looper time between steps, and the activity
        // finishes after the third second.
        for (int s = 3; s > 0; s--) {
            assertEquals(s + "秒跳过", cross.getText().toString());
            assertFalse(a.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(a.isFinishing());

        AdvActivity b = Robolectric.buildActivity(AdvActivity.class, in).setup().get();
        // A new instance checks that tapping the countdown label skips the ad at once.
        b.findViewById(R.id.cross_text).performClick();
        assertTrue(b.isFinishing());
    }
}
