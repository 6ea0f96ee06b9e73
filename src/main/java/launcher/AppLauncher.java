package launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens apps and links for the steps of a Youmi task. Each open method returns whether an activity
 * was started.
 */
public final class AppLauncher {

    /** Opens an android-app:// link. */
    public static boolean openIntentUri(Context context, String uri) throws Exception {
        Intent intent = Intent.parseUri(uri, Intent.URI_ANDROID_APP_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && start(context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens a Play Store link in the Play Store app. */
    public static boolean openGooglePlay(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("com.android.vending")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    /** Opens a link in whatever app handles it (usually the browser). */
    public static void openLink(Context context, String link) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean start(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
