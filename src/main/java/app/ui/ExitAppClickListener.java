/*
 * Button handler that ends the whole process with exit status 0.
 */
package app.ui;

import android.view.View;

public final class ExitAppClickListener implements View.OnClickListener {

    public ExitAppClickListener() {}

    @Override
    public final void onClick(View view) {
        System.exit(0);
    }
}
