// Stand-in for AdColony's ad options (AdColony SDK not served).
package com.adcolony.sdk;

public class AdColonyAdOptions {
    boolean confirmationDialog;
    boolean resultsDialog;

    public AdColonyAdOptions enableConfirmationDialog(boolean value) {
        confirmationDialog = value;
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean value) {
        resultsDialog = value;
        return this;
    }
}
