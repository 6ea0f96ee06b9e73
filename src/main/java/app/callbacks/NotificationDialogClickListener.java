/*
 * Confirms the notification dialog on Splash: it records nfprm as true, closes the dialog and
 * resumes startup. The flag is written before continueStartup, so the stored answer is in
 * preferences when startup moves on.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.talmetra.gaming.Splash;

public final class NotificationDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Splash splash;

    public NotificationDialogClickListener(Splash splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Splash splash = this.splash;
        Dialog dialog = this.dialog;
        splash.prefs.edit().putBoolean("nfprm", true).apply();
        dialog.dismiss();
        splash.continueStartup();
    }
}
