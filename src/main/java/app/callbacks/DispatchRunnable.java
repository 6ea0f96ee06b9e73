package app.callbacks;

import android.view.View;

import com.talmetra.gaming.Support;

/**
 * debug selects the action. 0 scrolls the Support view to the bottom; any other value does
 * nothing.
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
        }

    }
}
