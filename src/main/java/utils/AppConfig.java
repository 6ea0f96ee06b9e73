package utils;

import java.util.HashMap;

/**
 * Flags set at run time by SDK callbacks (for example "ironsrc" = "1" once ironSource has
 * initialised) and read by the offer-wall launchers.
 */
public final class AppConfig {
    public static final HashMap<String, String> values = new HashMap<>();

    public static String get(String key) {
        return values.get(key);
    }
}
