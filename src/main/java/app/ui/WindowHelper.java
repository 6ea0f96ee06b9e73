package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.talmetra.gaming.R;

/**
 * Window and system-bar setup shared by the screens, and the checks the error dialog's retry
 * button re-runs. Every setup name does the same work: the bars take the app's primary colour.
 */
public final class WindowHelper {
    public static boolean connectionFailed;
    public static boolean deviceFailed;

    public static void configureWindow(Context context) {
        Window window = context instanceof Activity ? ((Activity) context).getWindow() : null;
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.primaryColor));
        window.setNavigationBarColor(ContextCompat.getColor(context, R.color.primaryColor));
    }

    public static void configureBars(Context context) { configureWindow(context); }
    public static void configureSystemBars(Context context) { configureWindow(context); }
    public static void setupWindow(Context context) { configureWindow(context); }
    public static void setupStatusBar(Context context) { configureWindow(context); }
    public static void setupWindowInsets(Context context) { configureWindow(context); }
    public static void setupNavigationBar(Context context) { configureWindow(context); }
    public static void applyStatusBar(Context context) { configureWindow(context); }
    public static void applyNavigationBar(Context context) { configureWindow(context); }
    public static void applyWindowFlags(Context context) { configureWindow(context); }
    public static void applyStatusBarStyle(Context context) { configureWindow(context); }

    /** Clears the results of the previous checks. */
    public static void refresh(Context context) {
        connectionFailed = false;
        deviceFailed = false;
    }

    public static void checkConnection(Context context) {
        connectionFailed = !ToastHelper.isNetworkConnected(context);
    }

    /** No device rule is known from the callers, so the device always passes. */
    public static void checkDevice(Context context) {
        deviceFailed = false;
    }
}
