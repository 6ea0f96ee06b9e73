package com.alrebex;

/**
 * Told by ActivityTracker when the app's first activity starts and when its last one stops.
 */
public interface RAppLifecycleListener {

    void onForeground();

    void onBackground();
}
