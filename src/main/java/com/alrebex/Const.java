/*
 * Groups fixed SDK values in nested holder classes: version identifiers, service endpoint
 * addresses, shared-preference keys, web view settings, a time constant and debug switches. Most
 * of them are compile-time constants. WebConfig.userAgent, WebConfig.RJS_ON_KIT_NAME and the
 * DebugFlags fields are ordinary mutable statics, so other code can reassign them while the app is
 * running.
 */
package com.alrebex;

/**
 * 常量管理
 */
public class Const {

    public static class Params {

        /**
         * The numeric code mirrors the version name with the dots removed: 3.0.11 becomes 3011.
         */
        public static final String SdkVersionName = "rsdk_3.0.11";
        public static final int SdkVersion = 3011;

        public static final String REQ_TIMES = "req_times";

        public static final int System = 1;
    }

    public static class ApiUrls {

        /**
         * Only the base address is stored here; code elsewhere has to add any path or query
         * parameters to it.
         */
        public static final String RX_AD_URl = "https://stsdk.roulax.io/sdk/v1";
        public static final String RX_OW_AD_URL = "https://owsdk.roulax.io/sdk/v3";
        public static final String RX_OW_TASK_STEP_FINISHED = "https://owsdk.roulax.io/v2/report_task_step";
        public static final String RX_OW_TASK_EVENT_RECEIVE = "https://owsdk.roulax.io/sdk/report_task_event";
        public static final String RX_OW_MY_PLAY_TIME = "https://owsdk.roulax.io/v2/my_play_time";
        public static final String RX_OW_AREA_DOMAIN = "https://owsdk.roulax.io/v2/get_area_domain";
        public static final String RX_OW_MY_TASK_LIST = "https://owsdk.roulax.io/v3/my_task_list";

        public static final String RX_OW_UNIT_SETTING =  "https://owsdk-setting.roulax.io/unit/v1";
        public static final String RX_OW_UNIT_REQ = "https://owsdk-tracking.roulax.io/request";
        public static final String RSTANDARD_SETTING_URL = "https://stsetting.roulax.io/ad/v1";
        public static final String RSDKAnalytics_URL = "https://sdk-stat.roulax.io/sdk_analytics";
    }

    public static class SpKeys {
        public static final String SP_SDK_IS_NEW_USER = "sp_sdk_is_new_user";
        public static final String SP_SDK = "sp_sdk";
    }

    public static class WebConfig {
        public static final String ORIGIN_URL = "setting.roulax.io";
        /**
         * volatile makes a value written by one thread visible to every other thread. The literal
         * is only the starting default.
         */
        public static volatile String userAgent = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 6 Build/LYZ28E) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Mobile Safari/537.36";
        public static String RJS_ON_KIT_NAME = "_radsdk_inner_bridge_kit";
    }

    public static class TimeConstants {

        /**
         * Worked out as 24 * 3600 = 86400, then multiplied by the long 1000L, giving 86,400,000
         * milliseconds.
         */
        public static final long ONE_DAY_MILLS = 24 * 3600 * 1000L;
    }

    public static class DebugFlags {
        /**
         * These are plain mutable statics: debug starts off, while onlineDebug and onlineThrowable
         * start on.
         */
        public static boolean debug = false;
        public static boolean onlineDebug = true;
        public static boolean onlineThrowable = true;
    }
}
