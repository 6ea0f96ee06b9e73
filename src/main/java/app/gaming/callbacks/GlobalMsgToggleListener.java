/*
 * Writes the switch state under "g_msg" in Settings.prefs on each change; apply() saves
 * asynchronously, so the click is not held up by disk writes.
 */
package app.gaming.callbacks;

import android.widget.CompoundButton;

import com.talmetra.gaming.account.Settings;

public final class GlobalMsgToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public GlobalMsgToggleListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.prefs.edit().putBoolean("g_msg", isChecked).apply();
    }
}
