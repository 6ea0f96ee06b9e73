/*
 * Handles the confirm button of the terms dialog on Splash and picks the next screen from loggedIn
 * and the stored tos flag. A logged-in user goes to MainActivity if tos is already true, and to
 * the Tos screen otherwise, while anyone not logged in goes to Login.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Splash;
import com.talmetra.gaming.Tos;
import com.talmetra.gaming.account.Login;

public final class TosDialogClickListener implements View.OnClickListener {

    public final boolean loggedIn;
    public final Dialog dialog;
    public final Splash splash;

    public TosDialogClickListener(Splash splash, Dialog dialog, boolean loggedIn) {
        this.splash = splash;
        this.dialog = dialog;
        this.loggedIn = loggedIn;
    }

    @Override
    public final void onClick(View view) {
        Splash splash = this.splash;
        Dialog dialog = this.dialog;
        boolean loggedIn = this.loggedIn;
        int state = Splash.state;
        splash.getClass();
        // The dialog is closed before any new screen starts.
        dialog.dismiss();
        if (loggedIn) {
            // tos defaults to false, so a missing key sends a logged-in user to the Tos screen.
            if (splash.prefs.getBoolean("tos", false)) {
                splash.startActivity(new Intent(splash, MainActivity.class));
            } else {
                splash.startActivity(new Intent(splash, Tos.class));
            }
            splash.finish();
        } else {
            splash.startActivity(new Intent(splash, Login.class));
        }
        // Splash is finished on every path, whichever screen was started.
        splash.finish();
    }
}
