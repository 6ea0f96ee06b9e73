/*
 * Handles button clicks for several screens, with type choosing the action and data holding the
 * screen object it acts on. Types 0 to 4 close the leaderboard, open the privacy page in Surf,
 * copy the referral code, close Settings with result 9, or queue a file download for PushSurf. Any
 * other type toggles the offer wall's start drawer. data must be the class the chosen branch casts
 * to, otherwise onClick throws ClassCastException.
 */
package app.callbacks;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talmetra.gaming.Leaderboard;
import com.talmetra.gaming.R;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.account.Settings;
import com.talmetra.gaming.helper.PushSurf;
import com.talmetra.gaming.helper.Surf;

import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;

public final class ButtonClickListener implements View.OnClickListener {

    public final int type;
    public final Object data;

    public ButtonClickListener(Object obj, int type) {
        this.type = type;
        this.data = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                Leaderboard leaderboard = (Leaderboard) this.data;
                int leaderboardState = Leaderboard.initialIndex;
                leaderboard.finish();
                return;
            }
            case 1: {
                Login login = (Login) this.data;
                SharedPreferences sharedPreferences = Login.prefs;
                login.getClass();
                login.startActivity(new Intent(login, Surf.class).putExtra("url", new StringBuilder("https://").append(login.getString(R.string.server)).append("/privacy").toString()));
                return;
            }
            case 2: {
                Refs refs = (Refs) this.data;
                SharedPreferences refsPreferences = Refs.prefs;
                ((ClipboardManager) refs.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("ReferralCode", refs.referralCode));
                Toast.makeText(refs, refs.getString(R.string.h8_copied), Toast.LENGTH_LONG).show();
                return;
            }
            case 3: {
                Settings settings = (Settings) this.data;
                int settingsState = Settings.state;
                // The screen that opened Settings receives result code 9 when it closes through
                // this button.
                settings.setResult(9);
                settings.finish();
                return;
            }
            case 4: {
                PushSurf pushSurf = (PushSurf) this.data;
                // The confirmation dialog is closed before the request is built, so it is already
                // gone if queuing fails below.
                pushSurf.downloadDialog.dismiss();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(pushSurf.downloadUrl));
                request.setMimeType(pushSurf.mimeType);
                // The request reuses the cookies the WebView holds for the same URL and the page's
                // user agent, so it is sent like the page's own request.
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(pushSurf.downloadUrl));
                request.addRequestHeader("User-Agent", pushSurf.userAgent);
                request.setDescription("Downloading file...");
                request.setTitle(pushSurf.fileName);
                request.allowScanningByMediaScanner();
                // Visibility 1 keeps the system notification shown during the download and after
                // it completes.
                request.setNotificationVisibility(1);
                // The file is saved in the public Downloads folder under fileName, and the same
                // name is the notification title.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pushSurf.fileName);
                ((DownloadManager) pushSurf.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                Toast.makeText(pushSurf.getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                YoumiOffersWallActivity youmiOffersWallActivity = (YoumiOffersWallActivity) this.data;
                // The drawer state is read first, so each click flips it: an open drawer closes
                // and a closed one opens.
                boolean isDrawerOpen = youmiOffersWallActivity.drawerLayout.isDrawerOpen(GravityCompat.START);
                DrawerLayout drawerLayout = youmiOffersWallActivity.drawerLayout;
                if (isDrawerOpen) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        }
    }
}
