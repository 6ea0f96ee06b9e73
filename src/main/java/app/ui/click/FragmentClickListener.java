package app.ui.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talmetra.gaming.App;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.fragments.ProfileFragment;

import app.ui.AppCache;

import java.util.HashMap;

/**
 * 2 closes the referral screen; 3 logs out from the profile: caches and stored account are
 * cleared and Login opens as a new task.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FragmentClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 2:
                ((Refs) this.target).finish();
                return;
            case 3:
                Activity activity = ((ProfileFragment) this.target).requireActivity();
                AppCache.listCache = new HashMap<>();
                AppCache.dataCache = new HashMap<>();
                App.clearPreferences();
                Intent intent = new Intent(activity, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
        }
    }
}
