/*
 * Static helpers that build and show the app's dialogs and format text for them. The error and
 * loading dialogs are kept in static fields. A caller passes back the previous instance to have it
 * shown again, or null to have a new one built. Most dialogs use a translucent, untitled theme,
 * cannot be cancelled, and tint the system bars with the primary color. Locale choices are
 * reported through LocaleDialogCallbacks.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import app.callbacks.ActionClickListener;
import app.callbacks.ReferralClickListener;
import app.gaming.callbacks.LoginOrLocaleClickListener;
import app.offers.ClickHandler;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.tapjoy.sdk.R;

import java.util.HashMap;

/*
* Helper class for showing dialogs
* */

public final class DialogHelper {
    /**
     * Set by showLoadingDialog to the dialog it last showed, whether reused or newly built.
     */
    public static Dialog loadingDialog;
    /**
     * Set by showErrorDialog; ContinueClickListener dismisses this same field after a successful
     * retry, so it must point at the dialog whose retry button was pressed.
     */
    public static Dialog errorDialog;

    /**
     * A missing extra gives null. Any failure, such as a ClassCastException when the extra is some
     * other Serializable, also becomes null, so callers need only a null check.
     */
    public static HashMap getIntentInfo(Intent intent) {
        try {
            return (HashMap) intent.getSerializableExtra("info");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds, but does not show, a non-cancelable, indeterminate progress dialog. Only the
     * navigation bar is tinted, and only when the dialog has a window.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setMessage(context.getString(R.string.please_wait));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(context, R.color.primaryColor));
        }

        return dialog;
    }

    // Creates a full-width, centered dialog with the given layout and dim amount
    public static Dialog createStyledDialog(Context context, int contentView, float dim) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(contentView, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = dim;
        // Assigning replaces all existing window flags with FLAG_DIM_BEHIND alone, so dimAmount (0
        // none to 1 black) takes effect. Flags added later through addFlags are kept.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes((WindowManager.LayoutParams) params);
        // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16).
        window.setGravity(17);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context,R.color.primaryColor));
        window.setNavigationBarColor(ContextCompat.getColor(context,R.color.primaryColor));

        return dialog;
    }

    /**
     * Adds 0.5 before the int cast so that it rounds: at density 2.625, 10 dp gives 26.25 + 0.5 =
     * 26.75, truncated to 26 px.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    /**
     * A non-null instance is only shown again, so its title and description are not updated. With
     * null, a new dialog is built, filled in and wired. Exceptions from show(), such as
     * BadTokenException for a finished activity, are swallowed, and the dialog is returned either
     * way.
     */
    public static Dialog showErrorDialog(Dialog instance, Context context, String title, String description) {
        errorDialog = instance;
        if (instance == null) {
            errorDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_error_dialog, null);
            errorDialog.setContentView(view);
            errorDialog.setCancelable(false);

            Window window = errorDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(context, R.color.primaryColor));
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.primaryColor));

            TextView titleView = view.findViewById(R.id.err_title);
            TextView descriptionView = view.findViewById(R.id.err_description);
            titleView.setText(title);
            descriptionView.setText(description);

            view.findViewById(R.id.err_btn_exit).setOnClickListener(new ExitAppClickListener());
            view.findViewById(R.id.err_btn_retry)
                    .setOnClickListener(new ContinueClickListener(instance, context));
        }

        try {
            errorDialog.show();
        } catch (Exception ignored) {}

        return errorDialog;
    }

    /**
     * Follows the same reuse rule as showErrorDialog: null builds the loading layout with its
     * close and referrals buttons, and exceptions from show() are ignored.
     */
    public static Dialog showLoadingDialog(Dialog instance, Context context) {
        loadingDialog = instance;

        if (instance == null) {
            loadingDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(false);

            Window window = loadingDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(context, R.color.primaryColor));
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.primaryColor));

            view.findViewById(R.id.close_load_dialog).setOnClickListener(new ActionClickListener(context, 5));
            view.findViewById(R.id.referrals_btn).setOnClickListener(new ReferralClickListener(context, 3));

        }

        try {
            loadingDialog.show();
        } catch (Exception ignored) {}

        return loadingDialog;
    }

    /**
     * From API 24 (N) on, HtmlCompat is used; older versions fall back to the one-argument
     * Html.fromHtml.
     */
    public static Spanned fromHtmlCompat(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    /**
     * Returns an unshown dialog at 0.8 dim with its frame animation already running. The
     * image_load_big drawable must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    public static Dialog createAnimatedDialog(Context context) {
        Dialog dialog = createStyledDialog(context, R.layout.layout_excel_loader, 0.8F);
        dialog.setCancelable(false);

        // Make loading item animated
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) dialog.findViewById(R.id.image_load_big)).getDrawable();
        animationDrawable.start();
        return dialog;
    }

    /**
     * Every occurrence of each bracketed placeholder is replaced, and a null url is returned as
     * null. Missing preferences fall back to "us", "" and "none". For example
     * "q?u=[app_uid]&c=[app_country]" with no cc stored becomes "q?u=<userId>&c=us". userId must
     * not be null, because String.replace throws on a null replacement.
     */
    public static String replaceAppPlaceholders(String url) {
        if (url != null) {
            String uid = App.getInstance().userId;
            String cc = MainActivity.preferences.getString("cc", "us");
            String ip = MainActivity.preferences.getString("ip", "");
            String gid = MainActivity.preferences.getString("gid", "none");
            return url.replace("[app_uid]", uid)
                    .replace("[app_country]", cc)
                    .replace("[app_ip]", ip)
                    .replace("[app_gaid]", gid);
        } else {
            return url;
        }
    }

    /**
     * Cancel reaches onDecline through DialogDismissClickListener. The Arabic button stores "ar"
     * and then calls onAccept.
     */
    public interface LocaleDialogCallbacks {
        void onAccept();
        void onDecline();
    }

    /**
     * Builds and shows the dialog at once. Every button handler gets the same prefs, dialog and
     * callback. Since the dialog is not cancelable, it closes only through a dismiss call in a
     * handler.
     */
    public static void showLocaleDialog(Activity context, SharedPreferences prefs, LocaleDialogCallbacks callback) {
        // Get dialog instance
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.layout_set_locale, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(context,R.color.primaryColor));
        window.setStatusBarColor(ContextCompat.getColor(context,R.color.primaryColor));

        View btnEN = dialog.findViewById(R.id.locale_en);
        View btnAR = dialog.findViewById(R.id.locale_ar);
        View btnOK = dialog.findViewById(R.id.locale_ok);
        View btnCancel = dialog.findViewById(R.id.locale_cancel);

        // Set actions
        btnEN.setOnClickListener(new LoginOrLocaleClickListener(prefs, dialog, callback, 1));
        btnAR.setOnClickListener(new LocaleArabicClickListener(prefs, dialog, callback));
        btnOK.setOnClickListener(new ClickHandler(prefs, dialog, callback, 1));
        btnCancel.setOnClickListener(new DialogDismissClickListener(dialog, callback));

        // Show Dialog
        dialog.show();
    }

    /**
     * The title is changed only when app_name is exactly "Mintly": it becomes bold "Mint" in
     * colorPrimary followed by white "ly". setText must come before append because setText clears
     * earlier text.
     */
    public static void applyBrandColor(Context context, TextView textViewTitle) {
        String appName = context.getString(R.string.app_name);
        if (appName.equals("Mintly")) {
            SpannableString spannable1 = new SpannableString("Mint");
            spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable1.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewTitle.setText(spannable1);

            SpannableString spannable2 = new SpannableString("ly");
            spannable2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewTitle.append(spannable2);

        }
    }

    /**
     * The single button dismisses the dialog and, if finishActivity is true, finishes the context,
     * which must then be an Activity. The button color is applied in onShow.
     */
    public static void showConfirmDialog(Context context, String message, boolean finishActivity) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.s_yes), new ExitOnClickListener(context, finishActivity))
                .create();
        dialog.setOnShowListener(new ButtonColorOnShowListener(dialog, context));
        dialog.show();
    }
}
