/*
 * Cancel handler for the locale dialog: it dismisses the dialog first and then reports onDecline,
 * so the callback runs once the dialog is gone.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
        public final Dialog dialog;
        public final DialogHelper.LocaleDialogCallbacks callback;
        public DialogDismissClickListener(Dialog dialog, DialogHelper.LocaleDialogCallbacks callback) {
            this.dialog = dialog;
            this.callback = callback;
        }
        @Override
        public final void onClick(View view) {
            dialog.dismiss();
            callback.onDecline();
        }
}
