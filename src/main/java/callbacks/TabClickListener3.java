package callbacks;

import android.view.View;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.fragments.CpvOffersFragment;

/**
 * Bottom tab 3: shows CpvOffersFragment in the home container and highlights the tab.
 */
public final class TabClickListener3 implements View.OnClickListener {
    public final MainActivity activity;
    public final View tab;

    public TabClickListener3(MainActivity activity, View tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new CpvOffersFragment()).commit();
        MainActivity.selectView(activity, tab);
    }
}
