/*
 * Runs an action chosen by kind. Only kind 1 acts, and any other kind returns without effect.
 */
package app.background.tasks;

import android.widget.Toast;

import com.talmetra.gaming.sdkoffers.applovin;

/**
 * Kind 1 closes the AppLovin launcher with a message.
 */
public final class VideoIdRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public VideoIdRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object firstArg = this.first;
        Object secondArg = this.second;
        switch (kind) {
            case 1: {
                applovin this$0 = (applovin) firstArg;
                String message = (String) secondArg;
                // Dismissing only while the dialog is showing avoids calling dismiss on a dialog
                // that is already closed.
                if (this$0.dialog.isShowing()) {
                    this$0.dialog.dismiss();
                }

                Toast.makeText(this$0, message, Toast.LENGTH_LONG).show();
                // The toast is shown first, and the isFinishing check keeps finish from being
                // called again on an activity that is already closing.
                if (!this$0.isFinishing()) {
                    this$0.finish();
                }
            }
            break;
        }
    }

}
