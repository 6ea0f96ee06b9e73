/*
 * Reports one float, held from construction, to every listener of a PlayerHolder's player as a
 * duration change, passing the player's instance. The player must be a YouTubePlayerWebView, or
 * the cast throws ClassCastException.
 */
package app.background.tasks;

import unnamed.PlayerListener;

import ib.g_2;

import youtube.player.core.web.views.YouTubePlayerWebView;

public final class ProgressNotifyRunnable implements Runnable {
    public final PlayerHolder owner;
    public final float amount;

    public ProgressNotifyRunnable(PlayerHolder owner, float amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public final void run() {
        PlayerHolder this$0 = owner;
        float duration = amount;
        g_2.f(this$0, "this$0");
        for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
            listener.onDurationChanged(((YouTubePlayerWebView) this$0.player).getInstance(), duration);
        }
    }
}
