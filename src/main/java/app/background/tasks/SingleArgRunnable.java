package app.background.tasks;

import androidx.activity.OnBackPressedDispatcher;
import androidx.core.widget.ContentLoadingProgressBar;

import com.talmetra.gaming.sdkoffers.applovin;
import com.chartboost.sdk.impl.h3_2;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.widget.ToolTipPopup;
import com.alrebex.ow.flowicon.manager.template.RXFlowIconBaseTemplate;
import com.alrebex.ow.mvp.view.fragment.adapter.OnGoingAdapter;
import com.alrelor.library.ui.views.YouTubePlayerSeekBar;

import ib.g_2;

import unnamed.PlayerListener;

import youtube.player.core.web.views.YouTubePlayerWebView;

/**
 * Kinds 0 to 10 each expect their own target type. Any other value treats the target as a
 * YouTubePlayerSeekBar.
 */
public final class SingleArgRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SingleArgRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (kind) {
            case 0: {
                PlayerHolder this$0 = (PlayerHolder) target;
                g_2.f(this$0, "this$0");
                // Kind 0 reports readiness to every listener of the holder's player, in list
                // order.
                for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
                    listener.onReady(((YouTubePlayerWebView) this$0.player).getInstance());
                }
            }
            break;
            case 1: {
                YouTubePlayerWebView this$0 = (YouTubePlayerWebView) target;
                int flags = YouTubePlayerWebView.flags;
                g_2.f(this$0, "this$0");
                // Kind 1 starts playback by running script in the web view.
                this$0.loadUrl("javascript:playVideo()");
            }
            break;
            case 2: {
                ((OnBackPressedDispatcher) target).onBackPressed();
            }
            break;
            case 3: {
                ContentLoadingProgressBar.c((ContentLoadingProgressBar) target);
            }
            break;
            case 4: {
                applovin this$0 = (applovin) target;
                int gpsRequest = applovin.GPS_REQUEST;
                // runOnUiThread runs the action at once when already on the UI thread, and
                // otherwise posts it.
                this$0.runOnUiThread(new androidx.core.app.a_2(this$0, 2));
            }
            break;
            case 5: {
                h3_2.b((h3_2) target);
            }
            break;
            case 6: {
                DeviceAuthDialog this$0 = (DeviceAuthDialog) target;
                int flags = DeviceAuthDialog.n;
                g_2.f(this$0, "this$0");
                this$0.h();
            }
            break;
            case 7: {
                ToolTipPopup this$0 = (ToolTipPopup) target;
                // The call runs only when z2.a_2.b returns false for this class. Any Throwable,
                // including an Error, is passed to z2.a_2.a instead of leaving run().
                if (!z2.a_2.b(ToolTipPopup.class)) {
                    try {
                        g_2.f(this$0, "this$0");
                        this$0.a();
                    } catch (Throwable e) {
                        z2.a_2.a(ToolTipPopup.class, e);
                    }
                }
            }
            break;
            case 8: {
                com.google.firebase.installations.a_2 task = (com.google.firebase.installations.a_2) target;
                Object holder = com.google.firebase.installations.a_2.m;
                task.a(false);
            }
            break;
            case 9: {
                com.alrebex.ow.flowicon.engine.c.i((RXFlowIconBaseTemplate) target);
            }
            break;
            case 10: {
                OnGoingAdapter.g((OnGoingAdapter) target);
            }
            break;
            default: {
                YouTubePlayerSeekBar this$0 = (YouTubePlayerSeekBar) target;
                int flags = YouTubePlayerSeekBar.k;
                g_2.f(this$0, "this$0");
                // The default kind clears the duration text to an empty string. It does not hide
                // the view.
                this$0.getVideoDurationTextView().setText("");
            }
            break;
        }
    }
}
