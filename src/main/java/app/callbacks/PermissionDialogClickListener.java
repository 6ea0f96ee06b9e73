/*
 * Handles the confirm button of the permission explanation dialog on Splash by closing the dialog
 * and then either requesting the notification permission or resuming startup.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.talmetra.gaming.Splash;

public final class PermissionDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Splash splash;

    public PermissionDialogClickListener(Splash splash, Dialog dialog) {
        this.splash = splash;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Splash splash = this.splash;
        Dialog dialog = this.dialog;
        int state = Splash.state;
        splash.getClass();
        dialog.dismiss();
        // From API 33 the system prompt is launched and its answer comes back through the
        // launcher's registered callback, while older versions need no request, so startup
        // continues at once.
        if (Build.VERSION.SDK_INT >= 33) {
            splash.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        } else {
            splash.continueStartup();
        }
    }
}
