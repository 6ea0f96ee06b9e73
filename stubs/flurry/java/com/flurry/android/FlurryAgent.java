// Stand-in for Flurry Analytics' FlurryAgent (com.flurry.android:analytics is not served here):
// keeps the session settings and logs the session start; nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    public static final class Builder {
        private boolean logEnabled;
        private int logLevel = Log.WARN;
        private boolean dataSaleOptOut;
        private boolean captureUncaughtExceptions;
        private boolean includeBackgroundSessions;
        private int performanceMetrics = FlurryPerformance.NONE;

        public Builder withDataSaleOptOut(boolean optOut) {
            dataSaleOptOut = optOut;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            captureUncaughtExceptions = capture;
            return this;
        }

        public Builder withIncludeBackgroundSessionsInMetrics(boolean include) {
            includeBackgroundSessions = include;
            return this;
        }

        public Builder withLogLevel(int level) {
            logLevel = level;
            return this;
        }

        public Builder withPerformanceMetrics(int metrics) {
            performanceMetrics = metrics;
            return this;
        }

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        public void build(Context context, String key) {
            if (logEnabled && Log.isLoggable("FlurryAgent", logLevel)) {
                Log.println(logLevel, "FlurryAgent", "session started for " + context.getPackageName() + " with key " + key
                        + " (sale opt-out " + dataSaleOptOut + ", crashes " + captureUncaughtExceptions
                        + ", background " + includeBackgroundSessions + ", performance " + performanceMetrics + ")");
            }
        }
    }
}
