/*
 * Holds two objects and a kind and, when run, carries out the action for that kind. Kind 2 fades
 * and slides in the RecyclerView rows that are visible at that moment. Every other kind returns
 * without effect.
 */
package app.background.tasks;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 2 animates the visible rows of a list in (first is its LinearLayoutManager, second the
 * RecyclerView).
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
            case 2: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) firstArg;
                RecyclerView recycler = (RecyclerView) secondArg;
                // The positions are read when run executes, not at construction, so only rows laid
                // out at that moment are animated.
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                int last = linearLayoutManager.findLastVisibleItemPosition();
                // Skips any position that has no bound holder and goes on with the rest, so the
                // recycler's alpha below is always restored.
                while (first <= last) {
                    RecyclerView.ViewHolder vh = recycler.findViewHolderForAdapterPosition(first);
                    if (vh == null) {
                        first++;
                        continue;
                    }
                    View itemView = vh.itemView;
                    // Alpha is zeroed before the animator starts, so the row stays hidden during
                    // its start delay instead of showing at full opacity.
                    itemView.setAlpha(0f);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(itemView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 150f, 0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f));
                    objectAnimator.setDuration(600L);
                    // The delay follows the adapter position, not the row's place on screen.
                    // Position 3 waits 150 ms, while position 20 waits 1000 ms, so a list scrolled
                    // far down begins its animation late.
                    objectAnimator.setStartDelay((long) first * 50);
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.start();
                    first++;
                }
                // The list is made opaque only after every animator has started. Its rows stay
                // invisible until their own delays end.
                recycler.setAlpha(1f);
            }
            break;
        }
    }
}
