package app.background.tasks;

import android.widget.Toast;

import com.talmetra.gaming.sdkoffers.applovin;
import com.applovin.exoplayer2.m.n_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import ib.g_2;

import unnamed.PlayerListener;

import youtube.player.core.web.views.YouTubePlayerWebView;

/**
 * Kind 0 reports a video id and kind 1 closes an activity with a message. Kind 2 delegates to
 * n_2.a_2.e, and any other value completes a task with a result.
 */
public final class VideoIdRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public VideoIdRunnable(Object first, Object second, int kind) {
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
                String videoId = (String) secondArg;
                g_2.f(this$0, "this$0");
                g_2.f(videoId, "$videoId");
                for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
                    listener.onVideoId(((YouTubePlayerWebView) this$0.player).getInstance(), videoId);
                }
            }
            break;
            case 1: {
                applovin this$0 = (applovin) firstArg;
                String message = (String) secondArg;
                // The dialog is dismissed before the activity finishes so it does not outlive the
                // activity's window.
                if (this$0.dialog.isShowing()) {
                    this$0.dialog.dismiss();
                }

                Toast.makeText(this$0, message, Toast.LENGTH_LONG).show();
                // The guard keeps finish() from being requested again while the activity is
                // already finishing.
                if (!this$0.isFinishing()) {
                    this$0.finish();
                }
            }
            break;
            case 2: {
                n_2.a_2.e((n_2.a_2) firstArg, (com.applovin.exoplayer2.c.e_2) secondArg);
            }
            break;
            default: {
                FirebaseMessaging messaging = (FirebaseMessaging) firstArg;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) secondArg;
                com.google.firebase.messaging.a_2 holder = FirebaseMessaging.o;
                try {
                    // messaging.a() runs on this thread. Any Exception fails the task so that
                    // waiters are released; an Error leaves the task pending.
                    taskCompletionSource.setResult(messaging.a());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
            }
            break;
        }
    }

}
