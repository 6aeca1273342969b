package com.jallenia.studentmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jallenia.studentmanager.enums.PreferenceConstants;

import apiserver.ApiServer;
import lib.preference.store.PreferenceEntry;
import lib.preference.store.PreferenceManager;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the API server stand-in, started once and pointed at
 * through the app's API setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final ApiServer server = ApiServer.start();

    static {
        // As on a device, so that Retrofit hands its replies to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("studentmanager.api.url", server.baseUrl());
    }

    protected Context app;

    @Before
    public void startServerState() {
        app = RuntimeEnvironment.getApplication();
        server.discontinuities.clear();
        server.completedDays.clear();
    }

    /** Stores what a login of the first teacher stores. */
    protected void loggedIn() {
        PreferenceManager.getInstance().put(
                new PreferenceEntry<>(PreferenceConstants.USER_DATA.INT_USER_ID, 501),
                new PreferenceEntry<>(PreferenceConstants.USER_DATA.STRING_INSTITUTION_CODE, "KOLEJ-34"),
                new PreferenceEntry<>(PreferenceConstants.USER_DATA.INT_TYPE, 2),
                new PreferenceEntry<>(PreferenceConstants.USER_DATA.STRING_EMAIL, "ayse.kaya@okul.test"),
                new PreferenceEntry<>(PreferenceConstants.PERIOD.INT_PERIOD_ID, 31));
        PreferenceManager.getInstance().put(PreferenceConstants.USER_DATA.STRING_PASSWORD.name(), "Ogretmen.501");
        PreferenceManager.getInstance().put(PreferenceConstants.USER_DATA.BOOL_IS_LOGIN.name(), true);
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for 10 s at most. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The newest dialog of that type that is showing, or null. */
    protected <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
