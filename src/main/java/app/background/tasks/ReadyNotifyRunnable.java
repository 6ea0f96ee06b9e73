/*
 * Notifies every listener of a PlayerHolder's player of an API change, passing the player's
 * instance. The holder is fixed at construction, and its player must be a YouTubePlayerWebView.
 */
package app.background.tasks;

import unnamed.PlayerListener;

import ib.g_2;

import youtube.player.core.web.views.YouTubePlayerWebView;

public final class ReadyNotifyRunnable implements Runnable {
    public final PlayerHolder owner;

    public ReadyNotifyRunnable(PlayerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PlayerHolder this$0 = owner;
        g_2.f(this$0, "this$0");
        for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
            listener.onApiChange(((YouTubePlayerWebView) this$0.player).getInstance());
        }
    }
}
