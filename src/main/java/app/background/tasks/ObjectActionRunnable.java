package app.background.tasks;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.Callbacks;
import callback.ViewOwner;

import com.alrelor.library.player.PlayerConstants;

import concurrent.Futures;

import ib.g_2;

import java.util.concurrent.Callable;

import popup.PopupUtils;

import unnamed.PlayerListener;

import youtube.player.core.web.views.YouTubePlayerWebView;

/**
 * The kind picks both the action and how first and second are cast: 0 is a player state, 1 a
 * popup, 2 a list animation, 3 a callback, and any other value a Callable with a pending result.
 */
public final class ObjectActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ObjectActionRunnable(Object first, Object second, int kind) {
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
                PlayerConstants.PlayerState playerState = (PlayerConstants.PlayerState) secondArg;
                g_2.f(this$0, "this$0");
                g_2.f(playerState, "$playerState");
                // Every listener gets the same state; a listener that throws stops delivery to the
                // ones after it.
                for (PlayerListener listener : ((YouTubePlayerWebView) this$0.player).getListeners()) {
                    listener.onStateChange(((YouTubePlayerWebView) this$0.player).getInstance(), playerState);
                }
            }
            break;
            case 1: {
                PopupWindow popupWindow = (PopupWindow) firstArg;
                Point point = (Point) secondArg;
                int flags = PopupUtils.flags;
                View contentView = popupWindow.getContentView();
                int[] location = new int[2];
                contentView.getLocationOnScreen(location);
                Point current = new Point(location[0], location[1]);
                // Reposition the popup when it is no longer at the expected point
                if (current.x != point.x || current.y != point.y) {
                    int x = current.x;
                    int targetX = point.x;
                    int dx = x - targetX;
                    int y = current.y;
                    int targetY = point.y;
                    int dy = y - targetY;
                    // When the popup is past the point, each axis is mirrored around it, e.g.
                    // current x 120 and target 100 give 80. When it is short, target + dx equals
                    // the current value, so 90 stays 90. A width and height of -1 keep the popup's
                    // size.
                    popupWindow.update(x > targetX ? targetX - dx : targetX + dx, y > targetY ? targetY - dy : targetY + dy, -1, -1);
                }
            }
            break;
            case 2: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) firstArg;
                RecyclerView recycler = (RecyclerView) secondArg;
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                int last = linearLayoutManager.findLastVisibleItemPosition();
                // Stops at the first position that has no bound holder. That early return also
                // skips restoring the recycler's alpha below.
                while (first <= last) {
                    RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(first);
                    if (vh == null) {
                        return;
                    }
                    View itemView = vh.itemView;
                    // Alpha is set to 0 before the animation starts so the item stays hidden
                    // during its start delay.
                    itemView.setAlpha(0f);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 150f, 0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
                    objectAnimator.setDuration(600L);
                    // The delay uses the adapter position, not the index on screen. Position 3
                    // waits 150 ms, but when the first visible item is 20, it waits 1000 ms.
                    objectAnimator.setStartDelay((long) first * 50);
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.start();
                    first++;
                }
                // The recycler is shown only after every visible item has its animation scheduled.
                recycler.setAlpha(1f);
            }
            break;
            case 3: {
                // Kind 3 casts the callback to CallbackImpl, so any other Callback implementation
                // throws ClassCastException.
                Callbacks.Callback callback = (Callbacks.Callback) firstArg;
                ViewOwner this$0 = (ViewOwner) secondArg;
                int flags = ViewOwner.flags;
                g_2.f(callback, "$callback");
                g_2.f(this$0, "this$0");
                ((Callbacks.CallbackImpl) callback).onCallback();
            }
            break;
            default: {
                Callable callable = (Callable) firstArg;
                Futures.Pending pending = (Futures.Pending) secondArg;
                // The callable runs on this thread. Its value or thrown Exception completes the
                // pending result, but an Error escapes run() and leaves the result unset.
                try {
                    pending.result.set(callable.call());
                } catch (Exception e) {
                    pending.result.setException(e);
                }
            }
            break;
        }
    }
}
