package com.vivo.mobilead;

import android.app.Application;
import android.os.Looper;

import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class TestSupport {
    /** Starts the library as an app does, with its ad server at /ad and its report server at /report of the stand-in. */
    public static Application start(StubServer server) {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().init(app);
        ConfigManager.getPreferences().edit()
                .putString(ConfigManager.KEY_AD_SERVER_URL, server.url("/ad"))
                .putString(ConfigManager.KEY_REPORT_SERVER_URL, server.url("/report")).commit();
        return app;
    }

    /** Runs the main looper's due tasks until the condition holds; fails after 60 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
