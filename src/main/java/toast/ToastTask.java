package toast;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message as a toast when posted to the UI thread; kind 0 is a short toast.
 */
public final class ToastTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int kind;

    public ToastTask(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, kind == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
