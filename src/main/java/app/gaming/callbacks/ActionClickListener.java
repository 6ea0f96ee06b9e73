/*
 * Routes one click to one of several actions, chosen by the integer type given at construction,
 * and casts the stored target to the class that action needs. Type 0 starts Google sign-in from
 * Login, 1 finishes a Refs activity, 2 dismisses a dialog, and 3 opens or reopens the
 * email-confirmation dialog on ProfileFragment. Type 4 opens PushSurf's URL in an outside viewer,
 * and any other value switches the Youmi offers wall to its offers page. The caller must pair each
 * type with the matching target class, because a mismatch fails the cast with ClassCastException
 * only when the click happens.
 */
package app.gaming.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.talmetra.gaming.R;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.chatsupp.Chat;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.helper.PushSurf;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import app.ui.DialogHelper;
import app.offers.ClickHandler;

import config.OfferWallConfig;

import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;
import net.youmi.overseas.android.ui.fragment.YoumiAdsListFragment;

public final class ActionClickListener
        implements View.OnClickListener
{
    /**
     * Owner of the action; its runtime class must match the class that the branch for type casts
     * it to.
     */
    public final Object target;
    /**
     * Selects the branch in onClick; values outside 0 to 4 fall through to the offers-wall
     * default.
     */
    public final int type;

    public ActionClickListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        int type = this.type;
        switch (type)
        {
            case 0:
                {
                    Login target = (Login) this.target;
                    SharedPreferences sp = Login.prefs;
                    // Builds sign-in options that request an ID token for the server client ID
                    // string and the email, then launches Google's sign-in intent; the result
                    // comes back to Login's onActivityResult under request code 235.
                    target.startActivityForResult(GoogleSignIn.getClient(target, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(target.getString(R.string.server_client_id)).requestEmail().build()).getSignInIntent(), 235);
                }
                return;
            case 1:
                {
                    Activity target = (Refs) this.target;
                    SharedPreferences sp = Refs.prefs;
                    target.finish();
                }
                return;
            case 2:
                {
                    Dialog target = (Dialog) this.target;
                    Handler handler = Chat.handler;
                    target.dismiss();
                }
                return;
            case 3:
                {
                    ProfileFragment fragment = (ProfileFragment) this.target;
                    // Mode is set before the dialog is built or reused, so both mode checks below
                    // see 2 and apply the confirm-email title and message.
                    fragment.mode = 2;
                    Dialog dialog = fragment.progressDialog;
                    // The dialog is created once and cached in progressDialog; later clicks reuse
                    // it and only reset its fields.
                    if (dialog == null) {
                        // Built from the refund_info_item layout and made cancelable by back press
                        // or outside touch.
                        fragment.progressDialog = DialogHelper.createStyledDialog(fragment.requireActivity(), R.layout.refund_info_item, 0.6F);
                        fragment.progressDialog.setCancelable(true);
                        fragment.progressDialog.setCanceledOnTouchOutside(true);
                        TextView reason_title = fragment.progressDialog.findViewById(R.id.reason_title);
                        TextView reason_message = fragment.progressDialog.findViewById(R.id.reason_message);
                        EditText reason_edit = fragment.progressDialog.findViewById(R.id.reason_edit);
                        Button reason_yes = fragment.progressDialog.findViewById(R.id.reason_yes);
                        if (fragment.mode == 2) {
                            reason_title.setText(fragment.getString(R.string.confirm_email));
                            reason_message.setText(fragment.getString(R.string.will_confirm_email));
                        }
                        // The submit listener, a ClickHandler of type 0 given the fragment, button
                        // and input field, is attached only when the dialog is first created, so
                        // reusing the dialog does not stack listeners.
                        reason_yes.setOnClickListener(new ClickHandler(fragment, reason_yes, reason_edit, 0));
                    } else {
                        TextView reason_title = dialog.findViewById(R.id.reason_title);
                        TextView reason_message = fragment.progressDialog.findViewById(R.id.reason_message);
                        EditText reason_second = fragment.progressDialog.findViewById(R.id.reason_edit);
                        // Clears the previously typed text before the reused dialog appears again.
                        reason_second.setText("");
                        if (fragment.mode == 2) {
                            reason_title.setText(fragment.getString(R.string.confirm_email));
                            reason_message.setText(fragment.getString(R.string.will_confirm_email));
                        }
                    }
                    // Both paths reach this line, so every click of this type ends with the dialog
                    // showing.
                    fragment.progressDialog.show();
                }
                return;
            case 4:
                {
                    PushSurf target = (PushSurf) this.target;
                    int defValue = PushSurf.DEFAULT_VALUE;
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // Uses ACTION_VIEW with the parsed URL, so whatever app handles that scheme
                    // opens it; if none can, startActivity throws ActivityNotFoundException.
                    intent.setData(Uri.parse(target.url));
                    target.startActivity(intent);
                    // The prompt is hidden only after startActivity returns; if that call throws,
                    // this line is not reached.
                    target.promptView.setVisibility(View.GONE);
                }
                return;
            default:
                {
                    YoumiOffersWallActivity target = (YoumiOffersWallActivity) this.target;
                    target.getClass();
                    try {
                        // When the offers entry is already selected, the click only closes the
                        // drawer.
                        if (target.offersEntry.isSelected()) {
                            target.drawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            // Marks entry 0 as selected, then adds the offers fragment to
                            // fl_content the first time it is needed.
                            target.selectEntry(0);
                            if (target.offersFragment == null) {
                                target.offersFragment = new YoumiAdsListFragment();
                                target.getSupportFragmentManager().beginTransaction().add(net.youmi.overseas.android.R.id.fl_content, target.offersFragment).commit();
                            }
                            Fragment fragment = target.recordsFragment;
                            // The hide/show swap to the offers page runs only when the records
                            // fragment exists and is attached.
                            if ((fragment != null) && (fragment.isAdded())) {
                                target.getSupportFragmentManager().beginTransaction().hide(target.recordsFragment).show(target.offersFragment).commit();
                            }
                            target.drawerLayout.closeDrawer(GravityCompat.START);
                            // The agreement link's visibility follows hasAgreement, and the title
                            // is formatted with the coin name from OfferWallConfig.
                            target.agreementLink.setVisibility(target.hasAgreement ? View.VISIBLE : View.GONE);
                            target.titleText.setText(target.getString(net.youmi.overseas.android.R.string.youmi_earn_coins, OfferWallConfig.getInstance().coinName));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }
}
