/*
 * Applies a small view update for kind 1 or kind 2. Other kinds do nothing.
 */
package app.background.tasks;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.talmetra.gaming.helper.PushSurf;

/**
 * Kind 1 redraws a loaded emoji drawable; kind 2 shows PushSurf's target view.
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
            case 1: {
                Drawable drawable = (Drawable) target;
                // A null drawable is allowed and skipped. invalidateSelf asks the drawable's
                // callback to redraw it.
                if (drawable != null) {
                    drawable.invalidateSelf();
                }
            }
            break;
            case 2: {
                PushSurf this$0 = (PushSurf) target;
                int flags = PushSurf.flags;
                // The view is shown only while the activity is not finishing, so an activity that
                // is closing is left unchanged.
                if (!this$0.isFinishing() && !this$0.isFinishing()) {
                    this$0.targetView.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }
}
