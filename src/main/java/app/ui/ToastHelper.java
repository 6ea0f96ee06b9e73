/*
 * Error and warning toasts are built with Toasty, taking their icons and colors from Toasty's own
 * resources. The file also has a plain short toast and a network check.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import es.dmoral.toasty.R;
import es.dmoral.toasty.Toasty;

/*
* Helper class for showing toast messages
* */

public final class ToastHelper {

    // Shows an error toast message
    public static void showErrorToast(Activity context, String message) {
        // Both styled toasts pass the default text color, a short duration and two true flags.
        // Only the icon and the background color differ between error and warning.
        Toasty.custom(context, message,
                AppCompatResources.getDrawable(context, R.drawable.ic_clear_white_24dp),
                ContextCompat.getColor(context, R.color.errorColor),
                ContextCompat.getColor(context, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
    }

    // Shows a warning toast message
    public static void showWarningToast(Activity context, String message) {
        Toasty.custom(context,
                message,
                AppCompatResources.getDrawable(context, R.drawable.ic_error_outline_white_24dp),
                ContextCompat.getColor(context, R.color.warningColor),
                ContextCompat.getColor(context, R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
    }

    // Check network availability
    public static boolean isNetworkConnected(Context context) {
        // No active network gives false. A network that is still connecting counts as connected
        // and gives true. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    // Shows a plain toast message
    public static void show(Activity context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
