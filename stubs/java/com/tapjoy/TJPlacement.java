// Stand-in for Tapjoy's TJPlacement (Tapjoy SDK not served): content is available once connected
// and opens as a plain wall screen; closing it reports onContentDismiss.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adwalls.PlainWallActivity;

public class TJPlacement {
    final Context context;
    final String name;
    final TJPlacementListener listener;
    boolean contentAvailable;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Tapjoy.connected) {
                listener.onRequestFailure(this, new TJError(0, "Tapjoy is not connected"));
                return;
            }
            contentAvailable = true;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public void showContent() {
        PlainWallActivity.open(context, "Tapjoy", () -> listener.onContentDismiss(this),
                "Placement: " + name, "User: " + Tapjoy.userId);
        listener.onContentShow(this);
    }
}
