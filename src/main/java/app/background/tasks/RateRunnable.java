/*
 * Bundles five unrelated deferred actions selected by kind, each reading its inputs from first and
 * second. Kind 0 sends a PlayerConstants.PlaybackRate to every listener of a PlayerHolder's
 * player. Kind 1 calls a_2.f with a dispatcher and a source. Kind 2 stores a key and value in
 * r_2's SharedPreferences. Kind 3 calls onSuccess on a FetchedAppSettingsManager listener. Any
 * other kind passes a listener and a media id to RXSDK.b. Each kind expects specific argument
 * types, and a mismatch fails at its cast with ClassCastException.
 */
package app.background.tasks;

import android.content.SharedPreferences;

import com.facebook.appevents.r_2;
import com.facebook.internal.FetchedAppSettingsManager;
import com.alrebex.RXSDK;
import com.alrelor.library.player.PlayerConstants;

import ib.g_2;

import unnamed.PlayerListener;

import youtube.player.core.web.views.YouTubePlayerWebView;

public final class RateRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public RateRunnable(Object first, Object second, int kind) {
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
                PlayerConstants.PlaybackRate playbackRate = (PlayerConstants.PlaybackRate) secondArg;
                g_2.f(this$0, "this$0");
                g_2.f(playbackRate, "$playbackRate");
                for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
                    listener.onRateChange(((YouTubePlayerWebView) this$0.player).getInstance(), playbackRate);
                }
            }
            break;
            case 1: {
                com.applovin.exoplayer2.d.g_2.a_2 dispatcher = (com.applovin.exoplayer2.d.g_2.a_2) firstArg;
                com.applovin.exoplayer2.d.g_2 source = (com.applovin.exoplayer2.d.g_2) secondArg;
                com.applovin.exoplayer2.d.g_2.a_2.f(dispatcher, source);
            }
            break;
            case 2: {
                String key = (String) firstArg;
                String value = (String) secondArg;
                r_2 instance = r_2.a;
                // The whole store is skipped when z2.a_2.b returns true for r_2.
                if (!z2.a_2.b(r_2.class)) {
                    try {
                        g_2.f(key, "$key");
                        g_2.f(value, "$value");
                        // r_2.a.b() runs only while r_2.d is false, and it runs before r_2.c is
                        // read below.
                        if (!r_2.d.get()) {
                            r_2.a.b();
                        }
                        SharedPreferences sharedPreferences = r_2.c;
                        if (sharedPreferences != null) {
                            // apply() updates the in-memory preferences at once and writes to disk
                            // later. An existing value under the same key is overwritten.
                            sharedPreferences.edit().putString(key, value).apply();
                        } else {
                            g_2.m("sharedPreferences");
                            // throw null raises a NullPointerException, which the catch below
                            // passes to z2.a_2.a, so it does not escape run.
                            throw null;
                        }
                    } catch (Throwable e) {
                        z2.a_2.a(r_2.class, e);
                    }
                }
            }
            break;
            case 3: {
                FetchedAppSettingsManager.a_2 listener = (FetchedAppSettingsManager.a_2) firstArg;
                FetchedAppSettingsManager fetchedAppSettingsManager = FetchedAppSettingsManager.a;
                // This kind uses only first; second is ignored.
                listener.onSuccess();
            }
            break;
            default: {
                RXSDK.RXSDKInitListener initListener = (RXSDK.RXSDKInitListener) firstArg;
                String mediaId = (String) secondArg;
                RXSDK.b(initListener, mediaId);
            }
            break;
        }
    }
}
