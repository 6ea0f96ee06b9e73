/*
 * Handles activity results for MainActivity and a task completion for Settings. onActivityResult
 * branches on the requestCode that MainActivity holds, not on anything in the result: for 99 the
 * result code is shown as a count on the notification badge, for 96 it asks for a logout or a
 * restart. onComplete runs whether the task succeeded or failed.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Splash;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Settings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ui.AppCache;

import java.util.HashMap;

public final class MainResultHandler implements ActivityResultCallback,
        OnCompleteListener {

    public final Object target;
    public final int debug;

    public MainResultHandler(Object target, int debug) {
        this.debug = debug;
        this.target = target;
    }


    @Override
    public void onActivityResult(Object result) {

        ActivityResult activityResult = (ActivityResult) result;
        MainActivity mainActivity = (MainActivity) target;

            int resultCode = activityResult.getResultCode();
            // requestCode must be set on MainActivity before the launch whose result lands here;
            // codes other than 99 and 96 are ignored.
            switch (mainActivity.requestCode) {

                case 99:
                    if (resultCode == 0) {
                        mainActivity.notificationBadge.setVisibility(View.GONE);
                        mainActivity.notificationBadge.clearAnimation();
                    } else {
                        mainActivity.notificationBadge.setVisibility(View.VISIBLE);
                        // Counts above 9 are capped to the text 9+, e.g. 12 shows 9+ and 4 shows
                        // 4; both paths clear and restart the animation so it plays from the
                        // start.
                        if (resultCode > 9) {
                            mainActivity.notificationBadge.setText("9+");
                            mainActivity.notificationBadge.clearAnimation();
                            mainActivity.notificationBadge.startAnimation(mainActivity.anim);

                        } else {
                            mainActivity.notificationBadge.setText(String.valueOf(resultCode));
                            mainActivity.notificationBadge.clearAnimation();
                            mainActivity.notificationBadge.startAnimation(mainActivity.anim);
                        }
                    }
                    break;
                case 96:

                // 9 empties both AppCache maps and the stored preferences before opening Login, so
                // nothing cached survives the logout; 7 only restarts through Splash. Both finish
                // MainActivity so it leaves the back stack.
                if (resultCode == 9) {
                    AppCache.listCache = new HashMap<>();
                    AppCache.dataCache = new HashMap<>();
                    App.getInstance().clearPreferences();
                    mainActivity.startActivity(new Intent(mainActivity, Login.class));
                    mainActivity.finish();

                } else if (resultCode == 7) {
                    mainActivity.startActivity(new Intent(mainActivity, Splash.class));
                    mainActivity.finish();

                }
                break;
            }
        }


    /**
     * debug 3 stores p_msgs 0 on Settings. Every other value does nothing.
     */
    @Override
    public final void onComplete(Task task) {
        switch (debug) {
            case 3:
                Settings settings = (Settings) target;

                settings.preferences.edit().putInt("p_msgs", 0).apply();
                // busy is reset only after the preference write has been queued.
                settings.busy = false;
                break;
        }
    }


}
