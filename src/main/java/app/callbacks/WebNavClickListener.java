/*
 * Handles three clicks: queuing the Support screen from the drawer, closing Chat, and moving
 * forward in the Surf WebView history.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Support;
import com.talmetra.gaming.chatsupp.Chat;
import com.talmetra.gaming.helper.Surf;

/**
 * action selects the cast for target. Any other value does nothing.
 */
public final class WebNavClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public WebNavClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void onClick(View arg) {
        switch (action) {
            case 0:
                MainActivity m = (MainActivity) target;
                // Only the pending Intent is stored here, with launchMode 0. The drawer is then
                // closed and no activity is started in this method.
                m.launchMode = 0;
                m.pendingIntent = new Intent(m, Support.class);
                m.drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case 1:
                Chat  c = (Chat) target;
                c.finish();
                break;
            case 2:
                Surf s = (Surf) target;
                // The canGoForward check makes the click a no-op when there is no forward entry.
                if (s.webView.canGoForward()) {
                    s.webView.goForward();
                }
                break;

        }
    }
}
