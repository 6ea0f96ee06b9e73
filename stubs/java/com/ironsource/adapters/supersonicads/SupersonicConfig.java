// Stand-in for ironSource's offer-wall config (ironSource SDK not served): credits are reported
// server to server unless client-side callbacks are turned on.
package com.ironsource.adapters.supersonicads;

public final class SupersonicConfig {
    static final SupersonicConfig config = new SupersonicConfig();
    public boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return config;
    }

    public void setClientSideCallbacks(boolean enabled) {
        clientSideCallbacks = enabled;
    }
}
