/*
 * Handles two clicks. The first forwards to MainActivity's back handling. The second restores the
 * last message into MessageComposer's input field and shows the keyboard so the message can be
 * edited.
 */
package app.callbacks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talmetra.gaming.MainActivity;

import unnamed.MessageComposer;

/**
 * action 0 needs MainActivity, and 1 needs MessageComposer. Any other value does nothing.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MenuClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }


    @Override
    public final void onClick(View arg) {
        switch (action) {
            case 0:
                MainActivity m = (MainActivity) target;
                m.onBackPressed();
                break;
            case 1:
                MessageComposer composer = (MessageComposer) target;
                composer.optionsDialog.dismiss();
                // lastMessage must be non-null. Its length places the cursor, so a 5-character
                // message puts the cursor at index 5.
                composer.inputField.setText(composer.lastMessage);
                // Set cursor at the end of the text
                composer.inputField.setSelection(composer.lastMessage.length());
                // Show keyboard
                composer.inputField.requestFocus();
                // Focus is requested first because showSoftInput acts on the focused view.
                // SHOW_IMPLICIT is only a request, which the system may ignore.
                composer.inputMethodManager.showSoftInput(composer.inputField, InputMethodManager.SHOW_IMPLICIT);

                break;

        }
    }
}
