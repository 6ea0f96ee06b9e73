package util;

import android.net.Uri;

/**
 * Reads the package a step link points at: android-app://<package>/... or a Play Store link's id.
 */
public final class LinkUtils {

    public static String parsePackageName(String link) {
        Uri uri = Uri.parse(link);
        if ("android-app".equals(uri.getScheme())) {
            return uri.getHost();
        }
        return uri.isHierarchical() ? uri.getQueryParameter("id") : null;
    }
}
