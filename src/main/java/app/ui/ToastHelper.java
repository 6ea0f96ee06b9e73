package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import es.dmoral.toasty.R$color;
import es.dmoral.toasty.R$drawable;

/*
* Helper class for showing toast messages
* */

public final class ToastHelper {

    // Shows an error toast message
    public static void a(Activity context, String message) {
        Typeface currentTypeface = ca.a_2.a;

        // Error style: clear icon, errorColor background and defaultTextColor text. The warning
        // variant below differs only in its icon and warningColor.
        ca.a_2.a(context, message,
                AppCompatResources.getDrawable(context, R$drawable.ic_clear_white_24dp),
                ContextCompat.getColor(context, R$color.errorColor),
                ContextCompat.getColor(context, R$color.defaultTextColor)).show();
    }

    // Shows a warning toast message
    public static void b(Activity context, String message) {
        Typeface currentTypeface = ca.a_2.a;

        ca.a_2.a(context,
                message,
                AppCompatResources.getDrawable(context, R$drawable.ic_error_outline_white_24dp),
                ContextCompat.getColor(context, R$color.warningColor),
                ContextCompat.getColor(context, R$color.defaultTextColor)).show();
    }

    // Check network availability
    public static boolean c(Context context) {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network yields null, which counts as disconnected. A network that is still
        // connecting counts as connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }
}
