package net.youmi.overseas.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * sha1Hex(s) is the SHA-1 of s as lower-case hex, used to sign request URLs; networkType(context)
 * the kind of network the device is on.
 */
public final class SdkHelper {

    public static String sha1Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static NetworkTypeEnum networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkTypeEnum.NO_NETWORK;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkTypeEnum.WIFI;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkTypeEnum.MOBILE : NetworkTypeEnum.OTHER;
    }
}
