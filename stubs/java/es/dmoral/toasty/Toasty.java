// Stand-in for Toasty (com.github.GrenderG:Toasty, served only from JitPack): the two calls the app
// makes, a toast with a tinted background, an icon and a text colour, and a red error toast.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.widget.ImageView;

public final class Toasty {

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(24, 16, 24, 16);
        layout.setBackgroundColor(shouldTint ? tintColor : 0xFF353A3E);
        if (withIcon && icon != null) {
            ImageView iconView = new ImageView(context);
            icon.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            iconView.setImageDrawable(icon);
            layout.addView(iconView);
        }
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        text.setPadding(16, 0, 0, 0);
        layout.addView(text);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        return toast;
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, null, 0xFFD32F2F, 0xFFFFFFFF, duration, withIcon, true);
    }
}
