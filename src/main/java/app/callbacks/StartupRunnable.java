/*
 * Chooses which message screen MainActivity opens after start, or hands a Chat to a ChatUiTask on
 * the UI thread. For debug 0, a stored push_msg set takes priority and opens PushMsg. Otherwise,
 * when g_msg is on (it defaults to true), the global message stored under gmid, g_title and g_desc
 * opens in GlobalMsg, unless the rmid check below skips it or its title is empty.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.chatsupp.Chat;
import com.talmetra.gaming.helper.GlobalMsg;
import com.talmetra.gaming.helper.PushMsg;

import unnamed.ChatUiTask;

/**
 * debug selects the action and the type target must have: 0 MainActivity, 1 Chat. Every other
 * value does nothing.
 */
public final class StartupRunnable implements Runnable {
    public final int debug;
    public final Object target;


    public StartupRunnable(Object target, int debug) {
        this.debug = debug;
        this.target = target;

    }

    @Override
    public final void run() {
        switch (this.debug) {

            case 0:
            MainActivity mainActivity = (MainActivity) target;
            // Only whether push_msg is stored matters here; its contents are not read, so even an
            // empty set opens PushMsg.
            if (MainActivity.preferences.getStringSet("push_msg", null) == null) {
                if (MainActivity.preferences.getBoolean("g_msg", true)) {
                    String str2 = MainActivity.preferences.getString("gmid", "");
                    // A message whose id the user ticked "don't show again" for (rmid) is skipped.
                    if (!str2.equals(MainActivity.preferences.getString("rmid", null))) {
                        String str = MainActivity.preferences.getString("g_title", "");
                        if (!str.isEmpty()) {
                            Intent intent = new Intent(mainActivity, GlobalMsg.class);
                            intent.putExtra("id", MainActivity.preferences.getString("gmid", "none"));
                            intent.putExtra("title", str);
                            intent.putExtra("info", MainActivity.preferences.getString("g_desc", "Empty message body."));
                            mainActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                            mainActivity.startActivity(intent);
                        }
                    }
                }
            } else {
                mainActivity.startActivity(new Intent(mainActivity, PushMsg.class));
            }
            break;
            case 1:
                Activity activity = (Chat) target;
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise.
                activity.runOnUiThread(new ChatUiTask(activity, 1));
                break;
        }
    }
}
