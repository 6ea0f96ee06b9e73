package app.background.tasks;

import android.app.Activity;
import android.widget.Toast;

import com.talmetra.gaming.sdkoffers.fyber_o;
import com.alrelor.library.player.PlayerConstants;

import ib.g_2;

import unnamed.PlayerListener;

import youtube.player.core.web.views.YouTubePlayerWebView;

/**
 * Kind 0 reports a quality change to listeners. Any other value shows a toast and needs an
 * Activity and a String.
 */
public final class QualityToastRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public QualityToastRunnable(Object first, Object second, int kind) {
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
                PlayerConstants.PlaybackQuality playbackQuality = (PlayerConstants.PlaybackQuality) secondArg;
                g_2.f(this$0, "this$0");
                g_2.f(playbackQuality, "$playbackQuality");
                // A listener that throws stops delivery to the listeners after it.
                for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
                    listener.onQualityChange(((YouTubePlayerWebView) this$0.player).getInstance(), playbackQuality);
                }
            }
            break;
            default: {
                Activity context = (Activity) firstArg;
                String text = (String) secondArg;
                int duration = fyber_o.DEFAULT_CODE;
                // The toast is always long, whatever value duration holds.
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
            break;
        }
    }
}
