package view;

import app.offerwall.web.NetErrorView;

/**
 * Offer-wall account screen, fed by InstalledPackagesPresenter.
 */
public interface OfferWallView extends NetErrorView {

    void setCurrencyName(String currencyName);

    void setCustomerServiceUrl(String url);

    void setUserAgreementUrl(String url);

    void showError(int code);
}
