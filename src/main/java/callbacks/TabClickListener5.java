package callbacks;

import android.view.View;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.fragments.SettingsFragment;

/**
 * Bottom tab 5: shows SettingsFragment in the home container and highlights the tab.
 */
public final class TabClickListener5 implements View.OnClickListener {
    public final MainActivity activity;
    public final View tab;

    public TabClickListener5(MainActivity activity, View tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();
        MainActivity.selectView(activity, tab);
    }
}
