/*
 * Holds a target object, one float and a kind, and acts on them when run. Kind 0 passes the float
 * as a time update to every listener of a PlayerHolder's player, together with the player's
 * instance. Any other kind tells a YouTubePlayerWebView to seek to that float.
 */
package app.background.tasks;

import ib.g_2;

import unnamed.PlayerListener;

import youtube.player.core.web.views.YouTubePlayerWebView;

public final class FloatActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final float amount;

    public FloatActionRunnable(Object target, float amount, int kind) {
        this.kind = kind;
        this.target = target;
        this.amount = amount;
    }

    @Override
    public final void run() {
        Object target = this.target;
        float amount = this.amount;
        switch (kind) {
            case 0: {
                PlayerHolder this$0 = (PlayerHolder) target;
                g_2.f(this$0, "this$0");
                // The holder's player is cast to YouTubePlayerWebView, so a player of another type
                // throws ClassCastException here.
                for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
                    listener.onTimeUpdate(((YouTubePlayerWebView) this$0.player).getInstance(), amount);
                }
            }
            break;
            default: {
                YouTubePlayerWebView this$0 = (YouTubePlayerWebView) target;
                int flags = YouTubePlayerWebView.flags;
                g_2.f(this$0, "this$0");
                // The float is joined with Java's default float text, so 12.5f builds the URL
                // javascript:seekTo(12.5).
                this$0.loadUrl("javascript:seekTo(" + amount + ")");
            }
            break;
        }
    }
}
