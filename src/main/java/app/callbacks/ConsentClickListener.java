/*
 * Dispatches four click actions: accepting the terms on Tos, starting a phone login request,
 * closing Settings, and scheduling a delayed task on MessageComposer. Each case casts the shared
 * Object target to its own type.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Tos;
import com.talmetra.gaming.account.LoginPhone;
import com.talmetra.gaming.account.Settings;
import com.tapjoy.sdk.R;

import java.util.Random;

import app.core.TaskRunner;
import unnamed.MessageComposer;

/**
 * As in the other click listeners, action decides which cast is applied to target. Any other
 * value does nothing.
 */
public final class ConsentClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ConsentClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void onClick(View arg) {
        switch (action) {
            case 0:
                Tos tos = (Tos) target;
                tos.statusText.setText(tos.getString(R.string.please_wait));
                // started stops a repeated tap from launching MainActivity twice. The status text
                // is still reset on every tap.
                if (!tos.started) {
                    tos.started = true;
                    tos.startActivity(new Intent(tos, MainActivity.class));
                    // Stores the "tos" flag as true in the default shared preferences. apply
                    // writes it asynchronously, and the activity finishes right after.
                    PreferenceManager.getDefaultSharedPreferences(tos.getApplicationContext()).edit().putBoolean("tos", true).apply();
                    tos.finish();
                }
                break;
            case 1:
                LoginPhone loginPhone = (LoginPhone) target;
                // A non-null activeRequest means one is already in flight, so repeated taps send
                // nothing new.
                if (loginPhone.activeRequest == null) {
                    loginPhone.sendRequest();
                }
                break;
            case 2:
                Settings s = (Settings) target;
                s.finish();
                break;
            case 3:
                MessageComposer composer = (MessageComposer) target;
                composer.optionsDialog.dismiss();
                // A Handler created without arguments binds to the calling thread's Looper, which
                // for a click is the UI thread. TaskRunner with action 1 therefore runs there
                // after the delay.
                Handler handler = new Handler();
                Random random = new Random();
                int delay = random.nextInt(5000) + 1000; // 1000-5999 ms
                handler.postDelayed(new TaskRunner(composer, 1), delay);
                break;

        }
    }
}
