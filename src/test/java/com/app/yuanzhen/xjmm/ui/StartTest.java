/*
 * Checks that WelcomeActivity prepares the local folders, loads the config and an ad image, and
 * then starts AdvActivity and later MainActivity with its three tabs. A second test points the
 * config URL at a closed port and counts the failure toasts to check that retries stop.
 */
package com.app.yuanzhen.xjmm.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.AppTestBase;
import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.sharedprefer.AppSharedper;
import com.app.yuanzhen.xjmm.ui.activities.MainActivity;
import com.app.yuanzhen.xjmm.ui.activities.common.AdvActivity;
import com.app.yuanzhen.xjmm.ui.activities.common.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void startLoadsConfigAndAdThenOpensMainWithThreeTabs() throws Exception {
        // Saved before the start so the test can check that the config reply leaves HttpRoot
        // unchanged and stores it in the preferences.
        final String root = Config.App.HttpRoot;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(welcome);
        final List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so every poll moves all new
            // intents into the started list before searching it for AdvActivity.
            for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) started.add(i);
            for (Intent i : started) if (AdvActivity.class.getName().equals(i.getComponent().getClassName())) return true;
            return false;
        });
        assertTrue(new File(Config.File.TempDataPath).isDirectory());
        assertTrue(new File(Config.File.LogDataPath).isDirectory());
        assertTrue(new File(Config.File.ImgDataPath).isDirectory());
        assertTrue(Config.App.Config);
        assertEquals(root, Config.App.HttpRoot);
        assertEquals(root + "res/", Config.App.HttpResourceRoot);
        assertEquals(root, new AppSharedper(welcome).getString("HttpRoot", ""));
        Intent adv = started.get(started.size() - 1);
        // The ad intent is the last one collected, and its image file must already be downloaded
        // and not empty.
        assertTrue(new File(adv.getStringExtra("file")).length() > 0);

        // One second of looper time lets the welcome screen start MainActivity and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) started.add(i);
        assertEquals(MainActivity.class.getName(), started.get(started.size() - 1).getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // The titles are expected in this order for tabs 0, 1 and 2.
        String[] titles = {main.getString(R.string.main_tab_txt1), main.getString(R.string.main_tab_txt5), main.getString(R.string.more)};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.news_title)).getText().toString());
        }
    }

    @Test
    public void failedConfigIsRetriedTenMoreTimes() throws Exception {
        int closedPort;
        // Binding port 0 yields a free port, and closing the socket leaves nothing listening
        // there, so every config request fails to connect.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Config.Url.UrlConfig = "http://localhost:" + closedPort + "/app/config";
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // 11 failure toasts, then the empty one once the retries are used up.
        waitFor(() -> ShadowToast.shownToastCount() >= 12);
        // The short sleep and the extra idle give any further toast time to appear, so the exact
        // count of 12 shows that retrying has stopped.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(Config.App.Config);
    }
}
