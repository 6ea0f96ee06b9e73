package app.ui;

import android.content.SharedPreferences;
import android.net.Uri;

import callbacks.LinkCallback;

import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.helper.Dlink;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * One class serves two callbacks. What source and callback must hold depends on which interface
 * method runs, so both are stored as Object.
 */
public final class DlinkSaveListener implements OnSuccessListener, y3.a_2.a_3 {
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
            
        p5.d_2 dynamicLinkData = (p5.d_2) data;
        int linkState = Dlink.state;
            
        Uri link = dynamicLinkData.c();
                
        // Save to shared preferences
        sharedPref.edit().putString("rwlink", link.toString()).apply();
                
        // The link is saved even when callback is null; only the Refs update is skipped.
        if (callback != null) {
            String linkText = link.toString();
            // callback must also be a LinkCallback whose target is a Refs.
            Refs refs = (Refs) ((LinkCallback) callback).target;
            refs.deepLink = linkText;
            refs.refresh();
        }
    }

    /**
     * On this path source must be a w3.h and callback an Iterable.
     */
    @Override
    public final Object execute() {
        w3.h me = (w3.h) source;
        Iterable args = (Iterable) callback;
        me.c.G(args);
        return null;
    }
}
