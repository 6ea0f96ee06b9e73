/*
 * Delivers one float to every listener of a PlayerHolder's player as its loaded fraction, passing
 * the player's instance as well. The holder and the value are fixed at construction, so the same
 * fraction is reported whenever the runnable runs.
 */
package app.background.tasks;

import unnamed.PlayerListener;

import ib.g_2;

import youtube.player.core.web.views.YouTubePlayerWebView;

public final class FloatNotifyRunnable implements Runnable {
    public final PlayerHolder owner;
    public final float amount;

    public FloatNotifyRunnable(PlayerHolder owner, float amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void run() {
        PlayerHolder this$0 = owner;
        float position = amount;
        g_2.f(this$0, "this$0");
        for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
            listener.onLoadedFraction(((YouTubePlayerWebView) this$0.player).getInstance(), position);
        }
    }
}
