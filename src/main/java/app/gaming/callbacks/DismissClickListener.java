/*
 * Click listener that closes the dialog passed at construction, for use as a cancel or close
 * button inside it.
 */
package app.gaming.callbacks;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener
        implements View.OnClickListener
{
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
