package lib.preference.store;

/**
 * One value to store under an enum key; the key's name() is the preference name.
 */
public class PreferenceEntry<T> {
    public final Enum<?> key;
    public final T value;

    public PreferenceEntry(Enum<?> key, T value) {
        this.key = key;
        this.value = value;
    }
}
