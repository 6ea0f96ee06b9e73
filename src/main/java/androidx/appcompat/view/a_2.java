package androidx.appcompat.view;

import java.util.HashMap;

/**
 * String and map helpers under the name the app's code calls them by.
 */
public final class a_2 {
    /** Joins two strings. */
    public static String c(String a, String b) {
        return a + b;
    }

    /** A new map holding the one given entry. */
    public static HashMap<String, String> e(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
