/*
 * Runs one of two deferred actions chosen by kind. Kind 0 reports a PlayerConstants.PlayerError to
 * every listener of a PlayerHolder's player, with the player's instance. Any other kind hands both
 * stored objects to a_2.b.
 */
package app.background.tasks;

import com.alrelor.library.player.PlayerConstants;

import ib.g_2;

import unnamed.PlayerListener;

import youtube.player.core.web.views.YouTubePlayerWebView;

public final class PlayerErrorRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PlayerErrorRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object firstArg = this.first;
        Object secondArg = this.second;
        switch (kind) {
            case 0: {
                PlayerHolder this$0 = (PlayerHolder) firstArg;
                PlayerConstants.PlayerError playerError = (PlayerConstants.PlayerError) secondArg;
                g_2.f(this$0, "this$0");
                g_2.f(playerError, "$playerError");
                // Each listener gets the same error object, in the order getListeners returns
                // them.
                for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
                    listener.onError(((YouTubePlayerWebView) this$0.player).getInstance(), playerError);
                }
            }
            break;
            default: {
                // first must be an a_2.a_3 and second an a_2, or these casts throw
                // ClassCastException.
                com.alrebex.ow.flowicon.manager.a_2.b((com.alrebex.ow.flowicon.manager.a_2.a_3) firstArg,
                        (com.alrebex.ow.flowicon.manager.a_2) secondArg);
            }
            break;
        }
    }
}
