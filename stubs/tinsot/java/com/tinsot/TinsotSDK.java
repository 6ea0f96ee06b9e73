package com.tinsot;

/**
 * Stands in for the Tinsot device-fingerprint SDK, which no registry serves. It has no device
 * fingerprint to give, so every caller gets an empty id (the callers then leave fpid out or send
 * it empty).
 */
public final class TinsotSDK {

    private TinsotSDK() {
    }

    public static String getRuId() {
        return "";
    }
}
