package callbacks;

import android.view.View;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.fragments.RewardCategory;

/**
 * Bottom tab 2: shows RewardCategory in the home container and highlights the tab.
 */
public final class TabClickListener2 implements View.OnClickListener {
    public final MainActivity activity;
    public final View tab;

    public TabClickListener2(MainActivity activity, View tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, new RewardCategory()).commit();
        MainActivity.selectView(activity, tab);
    }
}
