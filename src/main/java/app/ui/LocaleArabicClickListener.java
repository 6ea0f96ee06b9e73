package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class LocaleArabicClickListener implements View.OnClickListener {
        public final SharedPreferences prefs;
        public final Dialog dialog;
        public final DialogHelper.LocaleDialogCallbacks callback;
        public LocaleArabicClickListener(SharedPreferences prefs, Dialog dialog, DialogHelper.LocaleDialogCallbacks callback) {
            this.prefs = prefs;
            this.dialog = dialog;
            this.callback = callback;
        }
        /**
         * Saves "ar" to prefs and to AppCache.locale before dismissing, so onAccept already
         * sees the new locale in both places.
         */
        @Override
        public final void onClick(View view) {
            prefs.edit().putString("app_locale", "ar").apply();
            AppCache.locale = "ar";
            dialog.dismiss();
            callback.onAccept();
        }
}
