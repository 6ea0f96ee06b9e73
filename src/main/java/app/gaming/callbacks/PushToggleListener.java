/*
 * Subscribes to or unsubscribes from the "misc" messaging topic when the push switch changes.
 * settings.busy rejects a new change with a toast while a request is in progress; busy is set here
 * and not cleared anywhere in this class.
 */
package app.gaming.callbacks;

import android.widget.CompoundButton;
import android.widget.Toast;

import app.callbacks.MainResultHandler;
import app.callbacks.MultiActionHandler;

import com.talmetra.gaming.account.Settings;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tapjoy.sdk.R;

public final class PushToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public PushToggleListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (settings.busy) {
            Toast.makeText(settings, settings.getString(R.string.please_wait), Toast.LENGTH_LONG).show();
            settings.pushSwitch.setChecked(!isChecked);
        } else {
            settings.busy = true;
            // Checked subscribes and reports completion to MultiActionHandler; unchecked
            // unsubscribes and reports to MainResultHandler with 3.
            if (isChecked) {
                FirebaseMessaging.getInstance().subscribeToTopic("misc")
                        .addOnCompleteListener(new MultiActionHandler(settings));
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("misc")
                        .addOnCompleteListener(new MainResultHandler(settings, 3));
            }
        }
    }
}
