/*
 * Callbacks for offer wall events; of these, only onError is called in these files, through
 * OfferWallSDK.reportError.
 */
package app.offerwall;

public interface OfferWallListener {
    void onError(String error);

    void onOfferWallClosed();

    void onOfferWallLoaded();

    void onOfferWallOpened();
}
