package tracking;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Whether the user let this app read app usage, which run-time steps (payout type 3) need.
 */
public final class PermissionChecker {

    public static boolean hasPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
