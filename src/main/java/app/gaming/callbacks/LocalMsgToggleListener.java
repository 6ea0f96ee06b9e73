/*
 * Writes the switch state under "l_msg" in Settings.prefs on each change, using apply() so the
 * write happens asynchronously.
 */
package app.gaming.callbacks;

import android.widget.CompoundButton;

import com.talmetra.gaming.account.Settings;

public final class LocalMsgToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public LocalMsgToggleListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.prefs.edit().putBoolean("l_msg", isChecked).apply();
    }
}
