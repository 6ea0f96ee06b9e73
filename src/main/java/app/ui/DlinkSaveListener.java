package app.ui;

import android.content.SharedPreferences;
import android.net.Uri;

import app.callbacks.TaskResultHandler;

import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.helper.Dlink;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

/**
 * Saves a newly built short referral link as "rwlink" and shows it on the Refs screen.
 */
public final class DlinkSaveListener implements OnSuccessListener {
    public final Object source;
    public final Object callback;

    public DlinkSaveListener(Object obj, Object obj2) {
        this.source = obj;
        this.callback = obj2;
    }

    /**
     * On this path source must be SharedPreferences and callback a Dlink.DlinkListener or null.
     * Any other type throws ClassCastException.
     */
    @Override
    public final void onSuccess(Object data) {
        SharedPreferences sharedPref = (SharedPreferences) source; 
        Dlink.DlinkListener callback = (Dlink.DlinkListener) this.callback;
            
        ShortDynamicLink dynamicLinkData = (ShortDynamicLink) data;
        int linkState = Dlink.DEFAULT_CODE;
            
        Uri link = dynamicLinkData.getShortLink();
                
        // Save to shared preferences
        sharedPref.edit().putString("rwlink", link.toString()).apply();
                
        // The link is saved even when callback is null; only the Refs update is skipped.
        if (callback != null) {
            String linkText = link.toString();
            // callback must also be a TaskResultHandler whose source is a Refs.
            Refs refs = (Refs) ((TaskResultHandler) callback).source;
            refs.rewardLink = linkText;
            refs.showReferralLink();
        }
    }
}
