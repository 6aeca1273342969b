package com.jallenia.studentmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.http.ApiFactory;

import apiserver.ApiServer;
import lib.preference.store.PreferenceEntry;
import lib.preference.store.PreferenceManager;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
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
    /** A closed port on this machine, as when the server does not answer. */
    protected static final String NO_SERVER = "http://127.0.0.1:1/api/";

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
        noPhotoDownloads(app);
    }

    /**
     * Lets every request still in flight deliver its reply within this test, so that no late reply
     * reaches the next one.
     */
    @After
    public void finishRequests() {
        do {
            waitUntil(() -> !requestsRunning());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } while (requestsRunning());
        pointAt(server.baseUrl(), services());
    }

    private static Api[] services() {
        ApiFactory factory = ApiFactory.getInstance();
        return new Api[]{factory.httpUsersService, factory.httpLessonService, factory.httpPollingService, factory.httpStudentService};
    }

    private static boolean requestsRunning() {
        for (Api service : services()) {
            if (service.okHttpClient != null && service.okHttpClient.dispatcher().runningCallsCount() > 0) return true;
        }
        return false;
    }

    /** Points the services at that base URL through the app's API setting, as the app starts. */
    protected static void pointAt(String baseUrl, Api... services) {
        System.setProperty("studentmanager.api.url", baseUrl);
        for (Api service : services) {
            service.retrofit = null;
            service.apiService = null;
            service.getApiService();
        }
        System.setProperty("studentmanager.api.url", server.baseUrl());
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

    protected static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** The view holder's root at that position, after a layout pass. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a ripple layout, which hands its click listener to its child. */
    protected static void tap(View ripple) {
        ((ViewGroup) ripple).getChildAt(0).performClick();
    }

    /** Student photos come from a web address; they fail at once instead of reaching the network. */
    protected static void noPhotoDownloads(Context context) {
        Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        return null;
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        return false;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
