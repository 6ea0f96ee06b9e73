/*
 * Button handler for a dialog shown by Register: it closes the dialog and finishes Register. If
 * accepted, it opens MainActivity when the "tos" preference is true and Tos when it is not yet
 * set; if not accepted, it returns to Login.
 */
package app.gaming.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Tos;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Register;

public final class RegisterDialogClickListener implements View.OnClickListener {

    public final Register register;
    public final Dialog dialog;
    public final boolean accepted;

    public RegisterDialogClickListener(Register register, Dialog dialog, boolean accepted) {
        this.register = register;
        this.dialog = dialog;
        this.accepted = accepted;
    }

    @Override
    public void onClick(View v) {
        // getClass() only dereferences register, so a null register throws here before the dialog
        // is touched.
        register.getClass();
        dialog.dismiss();
        if (accepted) {
            if (register.prefs.getBoolean("tos", false)) {
                register.startActivity(new Intent(register, MainActivity.class));
            } else {
                register.startActivity(new Intent(register, Tos.class));
            }
            register.finish();
        } else {
            Intent i = new Intent(register, Login.class);
            register.startActivity(i);
        }
        register.finish();
    }
}
