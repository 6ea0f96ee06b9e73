/*
 * Dialog button handler that always dismisses the dialog. When finishActivity is true it also
 * finishes the context, which must then be an Activity or the cast throws ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class ExitOnClickListener implements DialogInterface.OnClickListener {
    public final boolean finishActivity;
    public final Context context;
    public ExitOnClickListener(Context context, boolean finishActivity) {
        this.finishActivity = finishActivity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (finishActivity)
            ((Activity) context).finish();
    }

}
