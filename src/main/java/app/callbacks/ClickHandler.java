/*
 * Runs one of four click actions chosen by op, casting target to the type that action needs: 0
 * Tos, 1 LoginPhone, 2 Register, 3 BlockListAdapter. Any other op does nothing, and a mismatched
 * target throws ClassCastException on click.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Tos;
import com.talmetra.gaming.account.LoginPhone;
import com.talmetra.gaming.account.Register;

import unnamed.BlockListAdapter;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int op;

    public ClickHandler(Object target, int op) {
        this.op = op;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (op) {
            case 0:
                Tos tos = (Tos) target;

                // On the first run the Tos screen stays open, so the click does nothing.
                if (!tos.firstRun) {
                    tos.finish();
                }
                break;
            case 1:
                LoginPhone loginPhone = (LoginPhone) target;

                loginPhone.finish();
                break;
            case 2:
                Register register = (Register) target;

                String packageName = register.getPackageName();
                try {
                    // Opens the app's store page through the market: scheme; if no activity can
                    // handle that, the same listing opens as an https page instead.
                    register.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    register.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;
            case 3:
                // Toggles the selected id in the "cblk" block list.
                BlockListAdapter adapter = (BlockListAdapter) target;
                if (adapter.selectedId != null) {
                    if (adapter.isBlocked(adapter.selectedId)) {
                        // Prefixing || lets the first entry match like the others; e.g. blockedIds
                        // a||b|| and id a gives ||a||b||, then ||b||, then b|| after substring(2).
                        // Adding c instead appends c||.
                        adapter.blockedIds = ("||" + adapter.blockedIds).replace("||" + adapter.selectedId + "||", "||").substring(2);

                    } else {
                        adapter.blockedIds = adapter.blockedIds + adapter.selectedId + "||";
                    }
                    MainActivity.preferences.edit().putString("cblk",adapter.blockedIds).commit();
                    adapter.notifyDataSetChanged();
                }
                // The options dialog closes even when nothing is selected.
                adapter.optionsDialog.dismiss();
                break;


        }
    }
}
