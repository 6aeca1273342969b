package lib.preference.store;

import android.content.SharedPreferences;

/**
 * Holds the SharedPreferences that PreferenceManager reads and writes. It is null until
 * PreferenceManager.init has run.
 */
public final class PreferenceStore {
    public static SharedPreferences preferences;
}
