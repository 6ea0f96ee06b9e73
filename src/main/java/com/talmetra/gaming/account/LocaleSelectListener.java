package com.talmetra.gaming.account;

import app.ui.DialogHelper;

/**
 * Language dialog result on the settings screen: a chosen language restarts the app (result 7) so
 * the new locale applies; cancel keeps the screen.
 */
public final class LocaleSelectListener implements DialogHelper.LocaleDialogCallbacks {
    public final Settings settings;

    public LocaleSelectListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onAccept() {
        settings.setResult(7);
        settings.finish();
    }

    @Override
    public void onDecline() {
    }
}
