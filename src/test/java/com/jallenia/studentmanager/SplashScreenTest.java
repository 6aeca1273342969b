/*
 * Checks where SplashScreen sends the user. Without a stored login it starts LoginActivity and
 * finishes at once; with one, it logs in again and opens MainActivity, storing the period name it
 * gets back. Offline, a dialog appears and its confirm button still leads to MainActivity. A
 * refused password shows the server's error and leads to LoginActivity after confirming, and an
 * unreachable server also ends in LoginActivity.
 */
package com.jallenia.studentmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jallenia.studentmanager.enums.PreferenceConstants;
import com.jallenia.studentmanager.http.ApiFactory;

import app.iosdialog.IosDialog;
import app.iosdialog.ResourceIds;
import lib.preference.store.PreferenceManager;

import org.junit.Test;

public class SplashScreenTest extends AppTestCase {

    @Test
    public void notLoggedInOpensLogin() {
        assertTrue(app instanceof App);
        SplashScreen splash = open(SplashScreen.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void autoLoginStoresUserAndOpensMain() {
        loggedIn();
        // The period name is set to "old" first, so the later assertion proves the auto-login
        // overwrote it with the received value.
        PreferenceManager.getInstance().put(PreferenceConstants.PERIOD.STRING_PERIOD_NAME.name(), "old");
        open(SplashScreen.class);
        Intent[] next = new Intent[1];
        // nextStarted is polled inside waitUntil and kept in a one-element array because a lambda
        // can only capture effectively final locals.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("2024-2025 Güz Dönemi", PreferenceManager.getInstance().get(PreferenceConstants.PERIOD.STRING_PERIOD_NAME, ""));
    }

    @Test
    public void autoLoginOfflineShowsDialogThenMain() {
        loggedIn();
        offline();
        open(SplashScreen.class);
        IosDialog dialog = shown(IosDialog.class);
        assertNotNull(dialog);
        dialog.findViewById(ResourceIds.confirm_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void autoLoginWithWrongPasswordShowsServerError() {
        loggedIn();
        // Replacing the stored password makes the login fail on server; no activity starts until
        // the dialog's confirm button is clicked, and then LoginActivity opens.
        PreferenceManager.getInstance().put(PreferenceConstants.USER_DATA.STRING_PASSWORD.name(), "wrong");
        open(SplashScreen.class);
        waitUntil(() -> shown(IosDialog.class) != null);
        TextView message = shown(IosDialog.class).findViewById(ResourceIds.message);
        assertTrue(message.getText().length() > 0);
        assertEquals(null, nextStarted());
        shown(IosDialog.class).findViewById(ResourceIds.confirm_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void autoLoginWithNoServerOpensLogin() {
        loggedIn();
        // Only the users service is pointed at NO_SERVER, so the request fails to connect; no
        // dialog is clicked here, and LoginActivity starts on its own.
        pointAt(NO_SERVER, ApiFactory.getInstance().httpUsersService);
        SplashScreen splash = open(SplashScreen.class);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
