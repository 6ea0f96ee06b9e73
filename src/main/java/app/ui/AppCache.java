package app.ui;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * In-memory caches for the running process (lists fetched from the server) and the chosen locale.
 * Settings' "clear cache" replaces both maps.
 */
public final class AppCache {
    public static String locale;
    public static HashMap<String, ArrayList<HashMap<String, String>>> listCache = new HashMap<>();
    public static HashMap<String, HashMap<String, String>> dataCache = new HashMap<>();
}
