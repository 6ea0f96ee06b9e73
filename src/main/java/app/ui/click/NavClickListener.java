/*
 * Dispatches clicks by action number for three screens: queuing the Leaderboard from the main
 * drawer, opening this app's store listing from Splash, and closing the Login forgot-password
 * dialog. Actions other than 1 to 3 do nothing.
 */
package app.ui.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.talmetra.gaming.Leaderboard;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Splash;
import com.talmetra.gaming.account.Login;


public final class NavClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public NavClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 1:
                MainActivity mainActivity = (MainActivity) obj;
                // As in FormClickListener action 1, the intent is stored for later and only the
                // drawer is closed here.
                mainActivity.launchMode = 0;
                mainActivity.pendingIntent = new Intent(mainActivity, Leaderboard.class);
                mainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                return;
            case 2:
                Splash splash = (Splash) obj;
                int i2 = Splash.requestCode;
                String packageName = splash.getPackageName();
                try {
                    splash.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                    return;
                } catch (ActivityNotFoundException unused) {
                    splash.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                }
            case 3:
                Login login = (Login) obj;
                // While a login request is loading, the click is ignored and the dialog stays
                // open.
                if (!login.loading) {
                    login.messageView.setVisibility(View.GONE);
                    login.forgotPasswordDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
