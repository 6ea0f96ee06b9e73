/*
 * Handles five click actions chosen by an integer: queuing the Faq screen from the drawer, closing
 * Register, copying the profile referral text to the clipboard, opening Login when a network
 * exists, and closing Surf.
 */
package app.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GravityCompat;

import com.talmetra.gaming.Faq;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Register;
import com.talmetra.gaming.fragments.ProfileFragment$ProfileCallback;
import com.talmetra.gaming.helper.Surf;

import app.ui.DialogHelper;

/**
 * action selects the cast for target. Any other value does nothing.
 */
public final class ReferralClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ReferralClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void onClick(View arg) {
        switch (action) {
            case 0:
                MainActivity m = (MainActivity) target;
                // Like the Chat and Support entries, this uses launchMode 0, whereas the Settings
                // entry uses 1.
                m.launchMode = 0;
                m.pendingIntent = new Intent(m, Faq.class);
                m.drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 1:
                Register r = (Register) target;
                r.finish();
                break;
            case 2:
                ProfileFragment$ProfileCallback p = (ProfileFragment$ProfileCallback) target;
                ClipboardManager clipboard = (ClipboardManager) p.this$0.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService may return null; in that case nothing is copied and no toast
                // appears.
                if (clipboard != null) {
                    // Copies whatever referralCodeText currently displays, under the clip label
                    // "Referral Link".
                    clipboard.setPrimaryClip(ClipData.newPlainText("Referral Link", p.this$0.referralCodeText.getText()));
                    Toast.makeText(p.this$0.requireActivity(), p.this$0.getString(R.string.h8_copied), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                Context c = (Context) target;
                ConnectivityManager connMgr = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // Both connected and connecting count. With no active network the click does
                // nothing and the loading dialog stays open.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    c.startActivity(new Intent(c, Login.class));
                    // Login is started before the static DialogHelper loading dialog is dismissed.
                    DialogHelper.loadingDialog.dismiss();
                }
                break;
            case 4:
                Surf s = (Surf) target;
                // Closes the Surf screen with no check of its WebView history.
                s.finish();
                break;

        }
    }
}
