/*
 * One click listener shared by several screens: kind picks the branch, and target is cast to the
 * screen type that branch expects, so a mismatched pair fails with ClassCastException only when
 * clicked. Branches open the history screen from Refs, show the locale dialog in Settings, toggle
 * Chat's emoji popup, start profile image picking, close GlobalMsg while recording "don't show
 * again", or finish the remaining screens.
 */
package app.gaming.callbacks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.DialogHelper;

import com.talmetra.gaming.R;
import com.talmetra.gaming.account.LocaleSelectListener;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.account.Settings;
import com.talmetra.gaming.account.rHistory;
import com.talmetra.gaming.chatsupp.Chat;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.helper.GlobalMsg;
import com.talmetra.gaming.helper.PushSurf;

import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Held as Object so one class can serve every screen; its real type must match kind.
     */
    public final Object target;
    /**
     * 0 Refs, 1 Settings, 2 Chat, 3 ProfileFragment, 4 GlobalMsg, 5 PushSurf; any other value,
     * negatives included, is treated as the offers wall activity.
     */
    public final int kind;

    public ClickDispatcher(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> {
                Refs activity = (Refs) target;
                activity.startActivity(new Intent(activity, rHistory.class));
            }

            case 1 -> {
                Settings activity = (Settings) target;
                DialogHelper.showLocaleDialog(activity, activity.prefs, new LocaleSelectListener(activity));
            }

            case 2 -> {
                Chat activity = (Chat) target;
                // A tap while the popup is open hides it; otherwise the popup is shown and the
                // emoji button is tinted with h8_emoji_tint.
                if (activity.emojiPopup.isShowing()) {
                    activity.hidePopup();
                } else {
                    activity.emojiPopup.setVisibility(View.VISIBLE);
                    if (activity.emojiPopup.c != null) {
                        activity.emojiPopup.c.e();
                    }
                    activity.emojiButton.setColorFilter(
                            ContextCompat.getColor(activity, R.color.h8_emoji_tint),
                            PorterDuff.Mode.SRC_IN
                    );
                }
            }

            case 3 -> {
                ProfileFragment fragment = (ProfileFragment) target;
                // From API 23 (M) storage access is a runtime permission, so the picker opens only
                // once WRITE_EXTERNAL_STORAGE is granted; older versions open it at once.
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion >= Build.VERSION_CODES.M) {
                    int permissionResult = ContextCompat.checkSelfPermission(
                            fragment.requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    );
                    if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        fragment.imagePicker.launch(photoPickerIntent);

                    } else {
                        // Only write access is checked, but read and write are both requested
                        // under code 131; this tap does not open the picker.
                        ActivityCompat.requestPermissions(
                                fragment.requireActivity(),
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                131
                        );
                    }
                } else {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                    photoPickerIntent.setType("image/*");
                    fragment.imagePicker.launch(photoPickerIntent);
                }
            }

            case 4 -> {
                GlobalMsg activity = (GlobalMsg) target;
                // The id is stored under "rmid" only when one exists and the box is ticked; the
                // screen closes with a fade in every case.
                if (activity.notificationId != null) {
                    if (activity.dontShowAgain.isChecked()) {
                        activity.prefs.edit().putString("rmid", activity.notificationId).apply();
                    }
                }
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            case 5 -> ((PushSurf) target).finish();

            default -> ((YoumiOffersWallActivity) target).finish();
        }
    }
}
