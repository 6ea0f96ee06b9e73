// Stand-in for Tapjoy's connect listener interface (Tapjoy SDK not served).
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
