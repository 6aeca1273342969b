/*
 * Unit checks for Tools, CheckPermission, Api.isNetworkConnection, MyLog and MyDescriptionManager,
 * run directly under Robolectric with the application from RuntimeEnvironment. Each test sets the
 * state it needs: default locale, a density qualifier, granted permissions, network capabilities
 * or the MyLog debug flag. tearDown switches the static debug flag off after every test.
 */
package com.jallenia.studentmanager.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallenia.studentmanager.http.Api;
import com.jallenia.studentmanager.managers.MyDescriptionManager;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // MyLog.debug is static, so it is reset here to keep one test's logging from carrying into
        // the next.
        MyLog.debug = false;
    }

    @Test
    public void toolsFormats() {
        // Locale.US fixes the decimal point, so "1.5k" and "1.5 KB" are the same on any default
        // locale.
        Locale.setDefault(Locale.US);
        assertEquals("999", Tools.convertToSuffix(999));
        // 1500 becomes "1.5k" and the string "2500000" becomes "2.5m"; values under 1000 stay as
        // they are.
        assertEquals("1.5k", Tools.convertToSuffix(1500));
        assertEquals("2.5m", Tools.convertToSuffix("2500000"));
        assertEquals("0", Tools.getFileSize(0));
        assertEquals("1.5 KB", Tools.getFileSize(1536));
        // 3,725,000 ms is 3725 s, that is 1 h 2 min 5 s, shown as "1:2:05": only seconds are
        // padded; 65,000 ms has no hour part and gives "1:05".
        assertEquals("1:2:05", Tools.getVideoSecond(3_725_000));
        assertEquals("1:05", Tools.getVideoSecond(65_000));
        // 25 of 200 is 12.5 percent and comes back as the int 12.
        assertEquals(12, Tools.getPercent(25, 200));
        // The extension is the part after the last dot, and a name without a dot is returned
        // whole.
        assertEquals("gz", Tools.fileExt("a.tar.gz"));
        assertEquals("readme", Tools.fileExt("readme"));
        // Converting with false and back with true returns the original text.
        assertEquals("a b", Tools.getEmoji(Tools.getEmoji("a b", false), true));
        assertTrue(Tools.isValidEmail("ayse.kaya@okul.test"));
        assertFalse(Tools.isValidEmail("ayse.kaya") || Tools.isValidEmail(""));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void toolsSizesFilesAndLists() {
        // xhdpi gives density 2, so 5 dp is 10 px and 10 px is 5 dp.
        float density = app.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(5 * density), Tools.dpToPx(app, 5));
        assertEquals(5, Tools.pxToDp(10, app));
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertArrayEquals(new Integer[]{screen.widthPixels, screen.heightPixels}, Tools.getDevicePixel(app));
        assertEquals("image/png", Tools.getMimeType("http://host/a.png"));
        assertNull(Tools.getMimeType("http://host/noextension"));

        // A file in the app's files directory maps to a content URI under the
        // "com.jallenia.studentmanager.provider" authority, ending in the file name.
        Uri uri = Tools.getUriForNougat(app, new File(app.getFilesDir(), "report.pdf"));
        assertEquals("content", uri.getScheme());
        assertEquals("com.jallenia.studentmanager.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("report.pdf"));

        RecyclerView list = new RecyclerView(app);
        // The vertical setup also installs a DefaultItemAnimator; the horizontal call is made on
        // the same list and returns a horizontal layout manager.
        assertEquals(LinearLayoutManager.VERTICAL, Tools.recyclerViewCreate(list, app).getOrientation());
        assertTrue(list.getItemAnimator() instanceof DefaultItemAnimator);
        assertEquals(LinearLayoutManager.HORIZONTAL, Tools.recyclerViewCreateHorizontal(list, app).getOrientation());
    }

    /**
     * A minimal service that is never started, used to check that isMyServiceRunning reports false
     * for it.
     */
    public static class IdleService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void deviceServiceAndPermissionChecks() {
        assertFalse(Tools.isMyServiceRunning(app, IdleService.class));
        // Job id 7 is never scheduled, so it is not reported as running.
        assertFalse(Tools.isMyJobServiceRunning(app, 7));

        // With only INTERNET granted, that one permission passes, adding CAMERA fails, so every
        // listed permission must be granted, and an empty array passes.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(CheckPermission.check(app, Manifest.permission.INTERNET));
        assertFalse(CheckPermission.check(app, Manifest.permission.INTERNET, Manifest.permission.CAMERA));
        assertTrue(CheckPermission.check(app, new String[0]));
    }

    @Test
    public void networkConnectionNeedsWifiOrCellular() {
        // The default Robolectric network counts as connected; a network with only Ethernet
        // transport does not, and neither does a missing active network info.
        assertTrue(Api.isNetworkConnection(app));
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities ethernet = ShadowNetworkCapabilities.newInstance();
        shadowOf(ethernet).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ethernet);
        assertFalse(Api.isNetworkConnection(app));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Api.isNetworkConnection(app));
    }

    @Test
    public void myLogIsSilentUnlessDebug() {
        // With debug off, neither d nor json writes anything under MyLog.TAG.
        MyLog.d("hidden");
        MyLog.json("{\"a\":1}");
        assertTrue(ShadowLog.getLogsForTag(MyLog.TAG).isEmpty());

        MyLog.debug = true;
        MyLog.d("tag", "shown");
        // With debug on, d logs under the given tag, json skips text that is not JSON, and valid
        // JSON is logged once under MyLog.TAG at DEBUG level, pretty-printed with two-space
        // indent.
        MyLog.json("not json");
        MyLog.json("{\"a\":1}");
        assertEquals("shown", ShadowLog.getLogsForTag("tag").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag(MyLog.TAG).size());
        assertEquals("{\n  \"a\": 1\n}", ShadowLog.getLogsForTag(MyLog.TAG).get(0).msg);
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag(MyLog.TAG).get(0).type);
    }

    @Test
    public void descriptionFollowsTheLanguage() throws Exception {
        JSONObject result = new JSONObject("{\"code\":401,\"result\":\"x\",\"important\":true,\"tr\":\"Şifre yanlış\",\"en\":\"Wrong password\"}");
        Locale.setDefault(new Locale("tr"));
        // The description is picked from the "tr" or "en" field by the default locale, and code
        // and important are read from the same object.
        MyDescriptionManager.ReturnClass turkish = MyDescriptionManager.with(app).setValue(result);
        assertEquals("Şifre yanlış", turkish.getDescription());
        assertEquals(401, turkish.getCode());
        assertTrue(turkish.getImportant());

        Locale.setDefault(Locale.ENGLISH);
        // Switching the default locale to English picks the "en" text from the same object.
        assertEquals("Wrong password", MyDescriptionManager.with(app).setValue(result).getDescription());

        // Parsing stops at the missing key: the code is read, the texts stay empty.
        MyDescriptionManager.ReturnClass partial = MyDescriptionManager.with(app).setValue(new JSONObject("{\"code\":500}"));
        assertEquals(500, partial.getCode());
        assertEquals("", partial.getDescription());
    }
}
