/*
 * Lets a presenter show a no-network dialog without knowing the screen.
 */
package app.offerwall.web;

public interface NetErrorView {

    void showNetErrDialog();
}
