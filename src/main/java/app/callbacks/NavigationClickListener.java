/*
 * Routes navigation clicks on four screens: it closes the FAQ, opens the forgot-password dialog on
 * Login, switches Settings to its off choice, or closes a pushed message.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.view.View;

import com.talmetra.gaming.Faq;
import com.talmetra.gaming.R;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.Settings;
import com.talmetra.gaming.helper.PushMsg;

/**
 * One listener shared by several screens. The type selects the branch and data must be that
 * screen's object. Other types do nothing.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int type;
    public final Object data;

    public NavigationClickListener(Object obj, int type) {
        this.type = type;
        this.data = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                Faq faq = (Faq) this.data;
                int faqState = Faq.initialIndex;
                faq.finish();
                return;
            }
            case 1: {
                Login login = (Login) this.data;
                SharedPreferences prefs = Login.prefs;
                // Login builds and shows the dialog itself, and this branch only forwards the
                // click.
                login.showForgotPasswordDialog();
                return;
            }
            case 2: {
                Settings settings = (Settings) this.data;
                // The off button gets the blue selected background and the on button returns to
                // the plain settings style, and then is_hw is stored as false so the choice is
                // kept in preferences.
                settings.hwOffButton.setBackgroundResource(R.drawable.rc_blue);
                settings.hwOnButton.setBackgroundResource(R.drawable.settings_btn_bg);
                settings.prefs.edit().putBoolean("is_hw", false).apply();
                return;
            }
            case 3: {
                PushMsg pushMsg = (PushMsg) this.data;
                int pushState = PushMsg.state;
                pushMsg.finish();
                return;
            }
        }
    }
}
