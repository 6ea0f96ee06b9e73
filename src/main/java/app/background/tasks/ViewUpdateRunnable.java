package app.background.tasks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.talmetra.gaming.helper.PushSurf;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.R;
import com.google.android.material.search.SearchView;

import emoji.EmojiCache;

import h4.n_2;

import ib.g_2;

import java.util.HashMap;
import java.util.Iterator;

import youtube.player.core.web.views.YouTubePlayerWebView;

/**
 * Kinds 0 to 3 each expect their own target type. Any other value treats the target as a
 * SearchView.
 */
public final class ViewUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewUpdateRunnable(Object target, int kind) {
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
                YouTubePlayerWebView youTubePlayer = (YouTubePlayerWebView) this$0.player;
                hb.l_2 youTubePlayerInitListener = youTubePlayer.youTubePlayerInitListener;
                // The init listener must be set before kind 0 runs. Otherwise, if g_2.m returns,
                // `throw null` raises a NullPointerException.
                if (youTubePlayerInitListener != null) {
                    youTubePlayerInitListener.invoke(youTubePlayer);
                } else {
                    g_2.m("youTubePlayerInitListener");
                    throw null;
                }
            }
            break;
            case 1: {
                // A null target passes the cast and is skipped. Otherwise the drawable is asked to
                // redraw itself.
                Drawable drawable = (EmojiCache.EmojiLoadCallback) target;
                HashMap<CharSequence, EmojiCache.Entry> hashMap = EmojiCache.cache;
                if (drawable != null) {
                    drawable.invalidateSelf();
                }
            }
            break;
            case 2: {
                PushSurf this$0 = (PushSurf) target;
                int flags = PushSurf.flags;
                // The target view is made visible only while the activity is not finishing.
                if (!this$0.isFinishing() && !this$0.isFinishing()) {
                    this$0.targetView.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 3: {
                n_2 manager = (n_2) target;
                // Everything below in kind 3 follows manager.A.
                View overlayView = manager.e;
                if (overlayView != null) {
                    overlayView.setVisibility(manager.A ? View.VISIBLE : View.INVISIBLE);
                }
                if (manager.j != null) {
                    int resId = manager.a.getResources()
                        .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) manager.j.getLayoutParams();
                    if (lp != null) {
                        // With A set the margin is 0. Otherwise it is the
                        // exo_styled_progress_margin_bottom dimension in pixels.
                        lp.bottomMargin = manager.A ? 0 : resId;
                        manager.j.setLayoutParams(lp);
                    }
                    View view = manager.j;
                    if (view instanceof DefaultTimeBar) {
                        DefaultTimeBar defaultTimeBar = (DefaultTimeBar) view;
                        if (manager.A) {
                            // Each branch cancels K if it has started, then sets M and L directly
                            // and redraws only region c.
                            if (defaultTimeBar.K.isStarted()) {
                                defaultTimeBar.K.cancel();
                            }
                            defaultTimeBar.M = true;
                            defaultTimeBar.L = 0.0f;
                            defaultTimeBar.invalidate(defaultTimeBar.c);
                        }
                        else {
                            // A z value of 1 sets L to 0, a value of 3 leaves the bar untouched,
                            // and any other value sets L to 1. M is false in both changed cases.
                            int seconds = manager.z;
                            if (seconds == 1) {
                                if (defaultTimeBar.K.isStarted()) {
                                    defaultTimeBar.K.cancel();
                                }
                                defaultTimeBar.M = false;
                                defaultTimeBar.L = 0.0f;
                                defaultTimeBar.invalidate(defaultTimeBar.c);
                            }
                            else if (seconds != 3) {
                                if (defaultTimeBar.K.isStarted()) {
                                    defaultTimeBar.K.cancel();
                                }
                                defaultTimeBar.M = false;
                                defaultTimeBar.L = 1.0f;
                                defaultTimeBar.invalidate(defaultTimeBar.c);
                            }
                        }
                    }
                }
                Iterator<View> it = manager.y.iterator();
                while (it.hasNext()) {
                    View child = it.next();
                    // Each child's visibility is reset on every run. It is hidden only when A is
                    // set and n_2.j(child) is true.
                    child.setVisibility((manager.A && n_2.j(child)) ? View.INVISIBLE : View.VISIBLE);
                }
            }
            break;
            default: {
                SearchView.d((SearchView) target);
            }
            break;
        }
    }
}
