/*
 * Handles four click actions chosen by type, each casting target to the screen it works on. Type 0
 * opens the server's terms page in Surf, 1 clears AppCache's list and data caches and shows a
 * toast, and 2 checks the password typed on ProfileFragment and opens a confirmation dialog. Any
 * other type dismisses PushSurf's dialog.
 */
package app.gaming.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talmetra.gaming.R;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Settings;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.helper.PushSurf;
import com.talmetra.gaming.helper.Surf;

import app.callbacks.ActionClickListener;
import app.ui.AppCache;
import app.ui.DialogHelper;
import app.ui.click.FormClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class OptionClickListener
        implements View.OnClickListener
{
    public final Object target;
    public final int type;

    public OptionClickListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.type)
        {
            case 0:
                {
                    Context target = (Login) this.target;
                    SharedPreferences sp = Login.prefs;
                    target.startActivity(new Intent(target, Surf.class).putExtra("url", "https://" + target.getString(R.string.server) + "/terms"));
                }
                return;
            case 1:
                {
                    Context target = (Settings) this.target;
                    int defaultValue = Settings.DEFAULT_VALUE;
                    target.getClass();
                    HashMap<String, ArrayList<HashMap<String, String>>> lists = AppCache.listCache;
                    // Replacing both maps with new empty ones drops every cached entry; code that
                    // still holds the old maps keeps its own references.
                    AppCache.listCache = new HashMap<>();
                    AppCache.dataCache = new HashMap<>();
                    Toast.makeText(target, target.getString(R.string.message_wallet), Toast.LENGTH_LONG).show();
                }
                return;
            case 2:
                {
                    ProfileFragment fragment = (ProfileFragment) this.target;
                    String primaryInput = fragment.secondInput.getText().toString();
                    // Length rules: empty input, fewer than 8 characters and more than 20
                    // characters each show their own toast; for example, 7 characters fail, 8 and
                    // 20 pass, and 21 fails.
                    if (primaryInput.isEmpty()) {
                        Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.first_error12), Toast.LENGTH_LONG).show();
                    } else if (primaryInput.length() < 8) {
                        Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.over_8_lower), Toast.LENGTH_LONG).show();
                    } else if (primaryInput.length() > 20) {
                        Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.over_20_higher), Toast.LENGTH_LONG).show();
                    } else {
                        // The confirmation dialog is built once and cached on the fragment, and
                        // its two inputs are stored in the fragment fields thirdInput and
                        // fourthInput.
                        if (fragment.alertDialog == null) {
                            fragment.alertDialog = DialogHelper.createStyledDialog(fragment.requireActivity(), R.layout.item_batch_images, 0.6F);
                            fragment.alertDialog.setCancelable(false);
                            fragment.thirdInput = fragment.alertDialog.findViewById(R.id.confirm_email);
                            fragment.fourthInput = fragment.alertDialog.findViewById(R.id.confirm_password);
                            fragment.alertDialog.findViewById(R.id.cancel_button).setOnClickListener(new FormClickListener(fragment, 5));
                            // Cancel uses FormClickListener type 5 and submit uses
                            // ActionClickListener type 4, both bound to the fragment.
                            fragment.alertDialog.findViewById(R.id.submit_button).setOnClickListener(new ActionClickListener(fragment, 4));
                        }
                        // Shown on every valid click, whether just built or reused, and it cannot
                        // be dismissed by back press or an outside touch.
                        fragment.alertDialog.show();
                    }
                }
                return;
            default:
                ((PushSurf)this.target).dialog.dismiss();
        }
    }
}
