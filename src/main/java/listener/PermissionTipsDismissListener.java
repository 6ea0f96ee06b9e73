package listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * After the usage-permission tips close, opens the system screen where the user grants it.
 */
public final class PermissionTipsDismissListener implements DialogInterface.OnDismissListener {
    private final Activity activity;

    public PermissionTipsDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
