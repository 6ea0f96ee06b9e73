/*
 * Positive-button handler for VerifyResponseCallback's success dialog; it closes the dialog and
 * then finishes the Login activity that the callback holds.
 */
package app.gaming.callbacks;

import android.content.DialogInterface;

public final class FinishDialogClickListener
        implements DialogInterface.OnClickListener
{
    public final VerifyResponseCallback login;

    public FinishDialogClickListener(VerifyResponseCallback login)
    {
        this.login = login;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        VerifyResponseCallback target = this.login; // Get instance
        target.getClass();
        dialog.dismiss();
        (target.login).finish();
    }
}
