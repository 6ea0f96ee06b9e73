/*
 * Opens Splash from the Dlink activity when its lookup fails, so the user still moves on; target
 * must be a Dlink, which also serves as the Context for the Intent.
 */
package app.callbacks;

import android.content.Intent;

import com.talmetra.gaming.Splash;
import com.talmetra.gaming.helper.Dlink;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure of the Dynamic Links lookup on Dlink.
 */
public final class DlinkFailureHandler implements OnFailureListener {

    public final Object target;

    public DlinkFailureHandler(Object target){
        this.target = target;
    }

    @Override
    public void onFailure(Exception e) {
        Dlink dlink = (Dlink) target;
        dlink.startActivity(new Intent(dlink, Splash.class));
    }
}
