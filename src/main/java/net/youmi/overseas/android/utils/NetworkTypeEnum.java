package net.youmi.overseas.android.utils;

/**
 * Kind of network the device is on.
 */
public enum NetworkTypeEnum {
    NO_NETWORK,
    WIFI,
    MOBILE,
    OTHER
}
