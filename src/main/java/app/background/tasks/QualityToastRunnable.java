/*
 * Wraps a long toast in a Runnable. Whatever kind is given, run casts first to Activity and second
 * to String and then shows the text.
 */
package app.background.tasks;

import android.app.Activity;
import android.widget.Toast;

import com.talmetra.gaming.sdkoffers.fyber_o;

/**
 * Shows a long toast; first is the Activity and second the String.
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
            default: {
                Activity context = (Activity) firstArg;
                String text = (String) secondArg;
                int duration = fyber_o.DEFAULT_CODE;
                // Toast.makeText needs a thread with a Looper, so run must be invoked on such a
                // thread, typically the main one.
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
            break;
        }
    }
}
