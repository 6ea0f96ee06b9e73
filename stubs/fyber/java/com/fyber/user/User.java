// Stand-in for the Fyber SDK's user data (com.fyber:fyber-sdk is not served here): the data the
// app gave about its user, sent with requests; the app gives none, so it stays empty.
package com.fyber.user;

import android.location.Location;

import java.util.Map;
import java.util.TreeMap;

public final class User {
    private static final Map<String, String> data = new TreeMap<>();
    private static Location location;

    /** The data as k=v pairs joined by '&', or "" when there is none. */
    public static synchronized String mapToString() {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (s.length() > 0) {
                s.append('&');
            }
            s.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return s.toString();
    }

    public static Location getLocation() {
        return location;
    }
}
