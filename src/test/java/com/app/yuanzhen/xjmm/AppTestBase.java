package com.app.yuanzhen.xjmm;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.app.yuanzhen.xjmm.core.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.XjmmBackend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in in-process and points the app at it, as the config setting does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected XjmmBackend backend;

    protected XjmmBackend createBackend() {
        return new XjmmBackend(0);
    }

    @Before
    public void startBackend() {
        backend = createBackend();
        backend.start();
        Config.App.HttpRoot = "http://localhost:" + backend.getPort() + "/";
        Config.App.HttpH5Root = Config.App.HttpRoot + "h5/";
        Config.App.HttpResourceRoot = Config.App.HttpRoot + "res/";
        Config.App.Config = false;
        // Config.File is set once per process; each test has its own external storage folder.
        String root = android.os.Environment.getExternalStorageDirectory() + "/xjmm/";
        Config.File.TempDataPath = root + "temp/";
        Config.File.LogDataPath = root + "log/";
        Config.File.ImgDataPath = root + "img/";
        Config.Url.iniConfig();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not reached");
    }
}
