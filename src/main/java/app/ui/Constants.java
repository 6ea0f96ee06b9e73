package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Version values learned at sign-up or start-up (ver_n, ver_c, debug), read by the referral screen.
 */
public final class Constants {
    public static boolean initialized;
    public static final Map<String, String> values = new HashMap<>();

    public static void saveValue(String key, String value) {
        values.put(key, value);
    }
}
