package unnamed;

import android.view.View;

import com.talmetra.gaming.helper.Confetti;
import com.talmetra.gaming.helper.PopupNotif;

/**
 * Closes a popup screen on a tap: 5 the Confetti result screen, 6 the notification popup (through
 * its back handling, which sets the remaining count as the result).
 */
public final class OnClickAction implements View.OnClickListener {
    public final Object target;
    public final int action;

    public OnClickAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 5:
                ((Confetti) target).finish();
                break;
            case 6:
                ((PopupNotif) target).onBackPressed();
                break;
        }
    }
}
