/*
 * Routes a click to one of seven screen actions, chosen by the integer fixed at construction, and
 * casts the stored target to the type that branch needs. The drawer branch on MainActivity only
 * records launchMode and pendingIntent and closes the drawer; the Intent is stored, not started.
 * The profile branch checks the password fields and sends a change-password request through
 * Retrofit, handing the reply to ProfileResponseCallback. The download branch builds a
 * DownloadManager request from values Surf already holds.
 */
package app.callbacks;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.core.view.GravityCompat;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.Support;
import com.talmetra.gaming.account.Register;
import com.talmetra.gaming.account.Settings;
import com.talmetra.gaming.apioffers.APIOffers;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.helper.Surf;

import app.offers.ProfileResponseCallback;
import retrofit2.Call;
import unnamed.ApiService;
import unnamed.RetrofitProvider;
import app.ui.DialogHelper;

/**
 * action picks both the branch and the type target is cast to. For example, action 4 needs a
 * ProfileFragment; any other value does nothing.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Held as Object, so a target whose runtime type does not match what the action needs throws
     * ClassCastException only when onClick runs.
     */
    public final Object target;
    public final int action;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void onClick(View arg) {
        switch (action) {
            case 0:
                MainActivity m = (MainActivity) target;
                // Uses launchMode 1, while the Chat, Faq and Support drawer entries in the other
                // listeners use 0.
                m.launchMode = 1;
                m.pendingIntent = new Intent(m, Settings.class);
                m.drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 1:
                Support s = (Support) target;
                s.finish();
                break;
            case 2:
                Register register = (Register) target;
                register.startActivity(new Intent(register, Surf.class).putExtra("url", "https://" + register.getString(R.string.server) + "/terms"));
                break;
            case 3:
                APIOffers offers = (APIOffers) target;
                offers.finish();
                break;
            case 4:
                ProfileFragment p = (ProfileFragment) target;
                // An empty fourth input closes the dialog without sending anything, even if the
                // other two fields are filled.
                if (p.fourthInput.getText().toString().isEmpty()) {
                    p.alertDialog.dismiss();
                } else {
                    // The second and third inputs must match exactly, which is case-sensitive. On
                    // a mismatch the dialog stays open and only a toast appears.
                    if (p.secondInput.getText().toString().equals(p.thirdInput.getText().toString())) {
                        // Joins the fourth and second inputs with "||". For example, "a1" and "b2"
                        // give "a1||b2".
                        String pass = p.fourthInput.getText().toString() + "||" + p.secondInput.getText().toString();
                        if (!p.loadingDialog.isShowing()) p.loadingDialog.show();
                        String tokenRequest = App.getInstance().accessToken;
                        String uid = App.getInstance().userId;
                        ApiService service = RetrofitProvider.get(p.requireActivity()).create(ApiService.class);
                        Call call = service.changePassword(tokenRequest, uid, pass);
                        // enqueue is asynchronous, so the dialog below is dismissed before the
                        // reply arrives. ProfileResponseCallback receives the fragment to handle
                        // the result.
                        call.enqueue(new ProfileResponseCallback(p));
                        p.alertDialog.dismiss();
                    } else {
                        Toast.makeText(p.requireActivity(), p.getString(R.string.h8_password_mismatch), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 5:
                Context context = (Context) target;
                // Dismisses the static loading dialog in DialogHelper first. The Context target
                // must really be an Activity, or the cast on the next line fails.
                DialogHelper.loadingDialog.dismiss();
                ((Activity) context).finish();
                break;
            case 6:
                Surf surf = (Surf) target;
                // downloadUrl, mimeType, userAgent and fileName must already be set on Surf before
                // this click, because every request field below is read from them.
                surf.downloadDialog.dismiss();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(surf.downloadUrl));
                request.setMimeType(surf.mimeType);
                // Sends the cookies the WebView's CookieManager holds for this URL, so the
                // download request carries them.
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(surf.downloadUrl));
                request.addRequestHeader("User-Agent", surf.userAgent);
                request.setDescription("Downloading file...");
                request.setTitle(surf.fileName);
                // Set the notification and specify where to download the file
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
                // Saves into the public Downloads directory under fileName, which is also used as
                // the notification title.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, surf.fileName);
                // Use Download manager to download the file
                DownloadManager dm = (DownloadManager) surf.getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(surf.getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
