/*
 * Drives the login screen by filling the email and password fields and clicking login. It then
 * checks what a successful reply stores in preferences, which activity starts next, and the
 * messages for a blank password, a wrong password and no network. It also covers the language
 * choice, which stores and applies the locale and then reopens login in English.
 */
package com.jallenia.studentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallenia.studentmanager.enums.PreferenceConstants;

import app.iosdialog.IosDialog;
import app.iosdialog.ListDialog;
import app.iosdialog.ResourceIds;
import lib.preference.store.PreferenceManager;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity login(String mail, String password) {
        LoginActivity activity = open(LoginActivity.class);
        activity.editEmail.setText(mail);
        activity.editPassword.setText(password);
        activity.btnLogin.performClick();
        return activity;
    }

    private static <T> T pref(Enum<?> key, T defaultValue) {
        // The type of the default picks the getter: an Integer default reads an int and a Boolean
        // default reads a boolean, hence the (int) casts.
        return PreferenceManager.getInstance().get(key, defaultValue);
    }

    @Test
    public void loginStoresUserAndPeriodAndOpensMain() {
        LoginActivity activity = login("ayse.kaya@okul.test", "Ogretmen.501");
        Intent[] next = new Intent[1];
        // nextStarted() takes the queued intent off the queue, so the test keeps it in the array
        // instead of calling it again.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(501, (int) pref(PreferenceConstants.USER_DATA.INT_USER_ID, 0));
        assertEquals("KOLEJ-34", pref(PreferenceConstants.USER_DATA.STRING_INSTITUTION_CODE, ""));
        assertEquals(2, (int) pref(PreferenceConstants.USER_DATA.INT_TYPE, 0));
        // loggedIn() does not store the company id, the period name or the period status, so these
        // values must come from the login reply.
        assertEquals(9, (int) pref(PreferenceConstants.USER_DATA.INT_COMPANY_ID, 0));
        assertEquals("ayse.kaya@okul.test", pref(PreferenceConstants.USER_DATA.STRING_EMAIL, ""));
        assertEquals(31, (int) pref(PreferenceConstants.PERIOD.INT_PERIOD_ID, 0));
        assertEquals("2024-2025 Güz Dönemi", pref(PreferenceConstants.PERIOD.STRING_PERIOD_NAME, ""));
        assertEquals(1, (int) pref(PreferenceConstants.PERIOD.INT_PERIOD_STATUS, 0));
        assertEquals("Ogretmen.501", pref(PreferenceConstants.USER_DATA.STRING_PASSWORD, ""));
        assertTrue(pref(PreferenceConstants.USER_DATA.BOOL_IS_LOGIN, false));
    }

    @Test
    public void emptyFieldNoNetworkAndWrongPasswordShowTheirMessages() {
        // A password of only spaces is expected to count as an empty field.
        login("ayse.kaya@okul.test", "  ");
        assertEquals(app.getString(R.string.bos_alan_birakilamaz), ShadowToast.getTextOfLatestToast());

        LoginActivity activity = login("ayse.kaya@okul.test", "wrong");
        // The wrong-password message comes in an IosDialog after the server replies, and the
        // screen stays open.
        waitUntil(() -> shown(IosDialog.class) != null);
        TextView message = shown(IosDialog.class).findViewById(ResourceIds.message);
        assertEquals("E-posta adresi ya da şifre hatalı", message.getText().toString());
        assertFalse(activity.isFinishing());

        offline();
        // Offline, the toast appears at once, with no wait for a reply.
        login("ayse.kaya@okul.test", "Ogretmen.501");
        assertEquals(app.getString(R.string.internet_baglantisi_bulunamadi), ShadowToast.getTextOfLatestToast());

        // None of the three attempts started an activity or set the login flag.
        assertNull(nextStarted());
        assertFalse(pref(PreferenceConstants.USER_DATA.BOOL_IS_LOGIN, false));
    }

    @Test
    public void languageChoiceIsStoredAppliedAndReopensLogin() {
        LoginActivity activity = open(LoginActivity.class);
        activity.imgLanguages.performClick();
        ListDialog dialog = shown(ListDialog.class);
        LinearLayout rows = dialog.findViewById(ResourceIds.dialog_layout);
        assertEquals(2, rows.getChildCount());
        Button english = (Button) rows.getChildAt(1);
        assertEquals("English", english.getText().toString());
        english.performClick();

        assertEquals("en", pref(PreferenceConstants.DEVICE_SETTING.STRING_LANGUAGE, ""));
        // The choice changes the default locale at once, as well as storing "en".
        assertEquals("en", Locale.getDefault().getLanguage());
        assertTrue(activity.isFinishing());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity reopened = open(LoginActivity.class, next);
        // The reopened screen shows the English button text, so the new locale applies to
        // resources.
        assertEquals("Log in", reopened.btnLogin.getText().toString());
    }
}
