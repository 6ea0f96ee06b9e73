package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * A message for the user; the caller sets the text on messageView.
 */
public final class TipsDialog extends Dialog {
    public final TextView messageView;

    public TipsDialog(Activity activity) {
        super(activity);
        messageView = new TextView(activity);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        setContentView(messageView);
    }
}
