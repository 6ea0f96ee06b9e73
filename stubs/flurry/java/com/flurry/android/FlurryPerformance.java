// Stand-in for Flurry Analytics' FlurryPerformance (com.flurry.android:analytics is not served here).
package com.flurry.android;

public final class FlurryPerformance {
    public static final int NONE = 0;
    public static final int ALL = 1;
}
