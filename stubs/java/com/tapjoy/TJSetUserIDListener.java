// Stand-in for Tapjoy's set-user-id listener interface (Tapjoy SDK not served).
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String errorMessage);
}
