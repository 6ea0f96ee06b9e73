/*
 * Runs when the subscription task finishes, on success or failure alike, storing p_msgs as 1 in
 * the Settings preferences and clearing busy; MainResultHandler with debug 3 stores 0 the same
 * way.
 */
package app.callbacks;

import com.talmetra.gaming.account.Settings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the push-topic subscription on Settings.
 */
public final class MultiActionHandler implements OnCompleteListener {


    public final Object target;


    public MultiActionHandler(Object target) {
        this.target = target;
    }



    @Override
    public void onComplete(Task task) {
        Settings settings = (Settings) target;
        settings.preferences.edit().putInt("p_msgs", 1).apply();
        settings.busy = false;
    }

}
