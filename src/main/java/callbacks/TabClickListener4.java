package callbacks;

import android.view.View;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.fragments.ProfileFragment;

/**
 * Bottom tab 4: shows ProfileFragment in the home container and highlights the tab.
 */
public final class TabClickListener4 implements View.OnClickListener {
    public final MainActivity activity;
    public final View tab;

    public TabClickListener4(MainActivity activity, View tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new ProfileFragment()).commit();
        MainActivity.selectView(activity, tab);
    }
}
