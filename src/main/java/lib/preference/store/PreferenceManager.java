package lib.preference.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes PreferenceStore.preferences. A key is the enum constant's name(), so a value
 * put by name can be read back by its constant. The type of the value, or of the default when
 * reading, picks the SharedPreferences getter or setter.
 */
public class PreferenceManager {
    private static final PreferenceManager instance = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        PreferenceStore.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Enum<?> key, T defaultValue) {
        SharedPreferences preferences = PreferenceStore.preferences;
        String name = key.name();
        if (defaultValue instanceof Integer) return (T) Integer.valueOf(preferences.getInt(name, (Integer) defaultValue));
        if (defaultValue instanceof Boolean) return (T) Boolean.valueOf(preferences.getBoolean(name, (Boolean) defaultValue));
        return (T) preferences.getString(name, (String) defaultValue);
    }

    public void put(PreferenceEntry<?>... entries) {
        for (PreferenceEntry<?> entry : entries) {
            put(entry.key.name(), entry.value);
        }
    }

    public void put(String name, Object value) {
        SharedPreferences.Editor editor = PreferenceStore.preferences.edit();
        if (value instanceof Integer) editor.putInt(name, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(name, (Boolean) value);
        else editor.putString(name, value.toString());
        editor.apply();
    }
}
