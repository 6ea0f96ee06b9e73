// Stand-in for ironSource's init listener interface (ironSource SDK not served).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
