/*
 * Performs a single-object action chosen by kind. Kinds other than 2 and 4 fall through the switch
 * and do nothing.
 */
package app.background.tasks;

import androidx.activity.OnBackPressedDispatcher;

import com.talmetra.gaming.sdkoffers.applovin;

/**
 * Kind 2 presses back on a dispatcher; kind 4 runs the AppLovin launcher's UI step.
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
            case 2: {
                ((OnBackPressedDispatcher) target).onBackPressed();
            }
            break;
            case 4: {
                applovin this$0 = (applovin) target;
                int gpsRequest = applovin.GPS_REQUEST;
                // Kind 4 does not act directly. It hands a new androidx.core.app.a_2, built from
                // the activity and the number 2, to runOnUiThread, which runs it at once on the UI
                // thread and otherwise queues it there.
                this$0.runOnUiThread(new androidx.core.app.a_2(this$0, 2));
            }
            break;
        }
    }
}
