/*
 * Retry handler for the error dialog: it re-runs the WindowHelper refresh, connection check and
 * device check in that order. It dismisses DialogHelper.errorDialog only when neither check set
 * its failure flag.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class ContinueClickListener implements View.OnClickListener {
    public final Context context;

    public ContinueClickListener(Dialog dialog, Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        WindowHelper.refresh(context);
        WindowHelper.checkConnection(context);
        WindowHelper.checkDevice(context);
        if (!WindowHelper.connectionFailed && !WindowHelper.deviceFailed)
            DialogHelper.errorDialog.dismiss();
    }
}
