/*
 * Shows only a confirmation dialog with a fixed message on creation; no ad network is loaded and
 * no intent extras are read.
 */
package com.talmetra.gaming.sdkoffers;

import android.app.Activity;
import android.os.Bundle;

import app.ui.DialogHelper;

public class personaly_o extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogHelper.showConfirmDialog(this, "This Ad Network has been removed due to \"Zip path traversal\" vulnerability.", true);
    }
}
