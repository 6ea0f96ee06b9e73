package androidx.appcompat.widget;

import android.content.SharedPreferences;

/**
 * Preference helper under the name the app's code calls it by.
 */
public final class a_2 {
    /** Removes one key from the given preferences. */
    public static void d(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }
}
