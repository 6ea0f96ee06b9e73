/*
 * Recolors an AlertDialog's positive button with the accent color. The work waits for onShow
 * because AlertDialog.getButton returns null until the dialog has been created, so setting the
 * color earlier would fail.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tapjoy.sdk.R;

public final class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
        public final AlertDialog dialog;
        public final Context context;
        public ButtonColorOnShowListener(AlertDialog dialog, Context context) {
            this.dialog = dialog;
            this.context = context;
        }

        @Override
        public final void onShow(DialogInterface dialogInterface) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(context, R.color.accentColor));
        }

}
