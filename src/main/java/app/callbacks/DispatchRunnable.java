package app.callbacks;

import android.view.View;

import com.talmetra.gaming.Support;
import com.alrebex.ow.mvp.presenter.impl.b_2$f;

import functions.IndexAction;

/**
 * debug selects the action. 0 scrolls the Support view to the bottom; any other value passes
 * target to b_2$f.d as an IndexAction.
 */
public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int debug;

    public DispatchRunnable(Object target, int debug) {
        this.debug = debug;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (debug) {

            case 0:
                ((Support) target).scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            default:
                b_2$f.d((IndexAction) target);
        }

    }
}
