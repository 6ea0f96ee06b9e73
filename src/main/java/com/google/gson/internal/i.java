package com.google.gson.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.youmi.overseas.android.utils.NetworkTypeEnum;

/**
 * App helper under an obfuscated name (not part of Gson): a(s) is the SHA-1 of s as lower-case
 * hex, used to sign request URLs; c(context) the kind of network the device is on.
 */
public final class i {

    public static String a(String s) {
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

    public static NetworkTypeEnum c(Context context) {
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
