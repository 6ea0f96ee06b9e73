/*
 * A second set of click branches keyed by action number: sharing the referral link to a different
 * messaging app, the profile screen's delete confirmation, and switching the offer wall to the
 * task-record page. Every action other than 2 and 3 takes the offer-wall branch, so the target
 * must be of the type each branch casts to.
 */
package app.ui.click;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.tapjoy.sdk.R;

import app.ui.DialogHelper;

import config.SdkConfig;

import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;
import net.youmi.overseas.android.ui.fragment.YoumiUserTaskRecordFragment;

/**
 * Click listener that dispatches to one of several actions on its target by index.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public DispatchClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 2:
                Refs refs = (Refs) obj;
                if (refs.rewardLink == null) {
                    Toast.makeText(refs, refs.getString(R.string.message_nothing_to_share), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Same share flow as ActionClickListener action 2; only the target package and the
                // subject prefix differ, and a missing app is reported by toast.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.setPackage("com.twitter.android");
                intent.putExtra("android.intent.extra.SUBJECT", new StringBuilder("Join me on Twitter: ").append(refs.getString(R.string.app_name)).append(":").toString());
                intent.putExtra("android.intent.extra.TEXT", refs.rewardLink);
                try {
                    refs.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(refs, "Twitter is not been installed.", Toast.LENGTH_LONG).show();
                    return;
                }
            case 3:
                ProfileFragment profileFragment = (ProfileFragment) obj;
                // The dialog is built and wired once and reused on later clicks, so listeners are
                // not attached twice.
                if (profileFragment.confirmDialog == null) {
                    Dialog createStyledDialog = DialogHelper.createStyledDialog(profileFragment.requireActivity(), R.layout.alert_dialog, 0.8f);
                    profileFragment.confirmDialog = createStyledDialog;
                    ((TextView) createStyledDialog.findViewById(R.id.textViewBody)).setText(profileFragment.getString(R.string.are_you_sure_you_want_delete));
                    // Dismiss routes to ActionClickListener action 4, which only closes the
                    // dialog. Yes routes to TaskClickListener action 4, which closes it, shows the
                    // loading dialog and calls delet.
                    profileFragment.confirmDialog.findViewById(R.id.buttonDismiss).setOnClickListener(new ActionClickListener(profileFragment, 4));
                    Button button = profileFragment.confirmDialog.findViewById(R.id.buttonYes);
                    // -65536 is the ARGB int 0xFFFF0000, opaque red, and -1 is opaque white.
                    button.setBackgroundTintList(ColorStateList.valueOf(-65536));
                    button.setTextColor(-1);
                    button.setOnClickListener(new TaskClickListener(profileFragment, 4));
                }
                profileFragment.confirmDialog.show();
                return;
            default:
                YoumiOffersWallActivity youmiOffersWallActivity = (YoumiOffersWallActivity) obj;
                youmiOffersWallActivity.getClass();
                try {
                    // Clicking the records entry while it is already selected only closes the
                    // drawer.
                    if (youmiOffersWallActivity.recordsEntry.isSelected()) {
                        youmiOffersWallActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        return;
                    }
                    youmiOffersWallActivity.selectEntry(1);
                    // The records fragment is created and added to fl_content only on first use;
                    // later visits reuse it.
                    if (youmiOffersWallActivity.recordsFragment == null) {
                        youmiOffersWallActivity.recordsFragment = new YoumiUserTaskRecordFragment();
                        youmiOffersWallActivity.getSupportFragmentManager().beginTransaction().add(net.youmi.overseas.android.R.id.fl_content, youmiOffersWallActivity.recordsFragment).commit();
                    }
                    Fragment fragment = youmiOffersWallActivity.offersFragment;
                    // The offers fragment is hidden and the records fragment shown only when the
                    // offers fragment has been added. Otherwise the newly added records fragment
                    // is left as it is.
                    if (fragment != null && fragment.isAdded()) {
                        youmiOffersWallActivity.getSupportFragmentManager().beginTransaction().hide(youmiOffersWallActivity.offersFragment).show(youmiOffersWallActivity.recordsFragment).commit();
                    }
                    youmiOffersWallActivity.drawerLayout.closeDrawer(GravityCompat.START);
                    youmiOffersWallActivity.agreementLink.setVisibility(View.GONE);
                    // The title becomes the user id formatted through the SDK string, and the
                    // agreement link is hidden on this page.
                    youmiOffersWallActivity.titleText.setText(youmiOffersWallActivity.getString(net.youmi.overseas.android.R.string.youmi_user_id_format, SdkConfig.getInstance().userId));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
