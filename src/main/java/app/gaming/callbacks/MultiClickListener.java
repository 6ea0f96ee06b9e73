/*
 * Dispatches a click to one of five small actions by the type given at construction, casting
 * target to the screen it needs. The actions are: open Register from Login through its
 * signInLauncher, dismiss LoginPhone's dialog, select hardware mode in Settings, finish the
 * activity that hosts HistoryFragment, or finish PopupPreQuiz. Type values outside 0 to 4 do
 * nothing.
 */
package app.gaming.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talmetra.gaming.R;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.LoginPhone;
import com.talmetra.gaming.account.Register;
import com.talmetra.gaming.account.Settings;
import com.talmetra.gaming.fragments.HistoryFragment;
import com.talmetra.gaming.helper.PopupPreQuiz;


public final class MultiClickListener
        implements View.OnClickListener
{
    public final int type;
    public final Object target;

    public MultiClickListener(Object target, int type)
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
                    Login target = (Login) this.target;
                    // Launching through signInLauncher routes Register's result back to the
                    // launcher's callback in Login.
                    target.signInLauncher.launch(new Intent(target, Register.class));
                }
                return;
            case 1:
                ((LoginPhone)this.target).dialog.dismiss();
                return;
            case 2:
                {
                    Settings target = (Settings) this.target;
                    // The two option backgrounds switch so that hardware shows as chosen, and
                    // is_hw=true is stored with apply.
                    target.hardwareOption.setBackgroundResource(R.drawable.ic_auto_color);
                    target.softwareOption.setBackgroundResource(R.drawable.ic_adm_color_none);
                    target.prefs.edit().putBoolean("is_hw", true).apply();
                }
                return;
            case 3:
                {
                    Fragment target = (HistoryFragment) this.target;
                    int defaultPosition = HistoryFragment.DEFAULT_POSITION;
                    // Finishes the host activity rather than the fragment alone; requireActivity
                    // throws if the fragment is not attached.
                    target.requireActivity().finish();
                }
                return;
            case 4:
                {
                    Activity target = (PopupPreQuiz) this.target;
                    int cCode = PopupPreQuiz.DEFAULT_CODE;
                    target.finish();
                }
                return;
        }
    }
}
