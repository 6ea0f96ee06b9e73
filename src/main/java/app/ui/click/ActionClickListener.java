/*
 * Handles one click for several screens. The action number chosen at construction selects a
 * branch, and the target is cast to that branch's screen type, so a mismatched pair fails with
 * ClassCastException on click. The branches open the notification popup, share the referral link
 * to a messaging app, close rHistory, dismiss the profile delete dialog, or open customer service
 * from the offer-wall drawer.
 */
package app.ui.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GravityCompat;

import browser.BrowserUtils;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.account.rHistory;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.helper.PopupNotif;
import com.tapjoy.sdk.R;

import java.util.HashMap;
import java.util.List;

import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 1:
                MainActivity mainActivity = (MainActivity) obj;
                // Records are passed through a static field on PopupNotif rather than the intent;
                // a null list leaves the previous value in place.
                mainActivity.requestCode = 99;
                List<HashMap<String, String>> list = mainActivity.records;
                if (list != null) {
                    PopupNotif.sharedNotifications = list;
                }
                mainActivity.activityLauncher.launch(new Intent(mainActivity, PopupNotif.class));
                return;
            case 2:
                Refs refs = (Refs) obj;
                // Without a reward link there is nothing to send, so only a toast is shown.
                if (refs.rewardLink == null) {
                    Toast.makeText(refs, refs.getString(R.string.message_nothing_to_share), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // Restricting the send intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is missing, which is caught below.
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.SUBJECT", new StringBuilder("Join me on Whatsapp: ").append(refs.getString(R.string.app_name)).append(":").toString());
                intent.putExtra("android.intent.extra.TEXT", refs.rewardLink);
                try {
                    refs.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(refs, "Whatsapp is not been installed.", Toast.LENGTH_LONG).show();
                    return;
                }
            case 3:
                rHistory rhistory = (rHistory) obj;
                int i2 = rHistory.defaultType;
                rhistory.finish();
                return;
            case 4:
                ((ProfileFragment) obj).confirmDialog.dismiss();
                return;
            default:
                // Every action other than 1 to 4 lands here. The drawer closes even when no
                // customer-service URL is set or opening it throws.
                YoumiOffersWallActivity youmiOffersWallActivity = (YoumiOffersWallActivity) obj;
                if (!TextUtils.isEmpty(youmiOffersWallActivity.customerServiceUrl)) {
                    try {
                        BrowserUtils.openUrl(youmiOffersWallActivity.context, youmiOffersWallActivity.customerServiceUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                youmiOffersWallActivity.drawerLayout.closeDrawer(GravityCompat.START);
                return;
        }
    }
}
