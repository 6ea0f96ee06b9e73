package ui;

import java.util.HashMap;

/**
 * SDKs initialised in this process, by name; find gives null for one not yet initialised.
 */
public final class SdkRegistry {
    public static final HashMap<String, Object> sdks = new HashMap<>();

    public static Object find(String name) {
        return sdks.get(name);
    }
}
