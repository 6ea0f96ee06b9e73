package net.youmi.overseas.android.mvp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Locale setup of the app (GET /v1/locale_setup).
 */
public final class LocalStepEntity {

    @SerializedName("currency_name") private String currencyName;
    @SerializedName("currency_name_single") private String currencyNameSingle;
    @SerializedName("open_with_browser") private int openWithBrowser;
    @SerializedName("customer_service_url") private String customerServiceUrl;
    @SerializedName("user_agreement_url") private String userAgreementUrl;

    public String getCurrencyName() {
        return currencyName;
    }

    public String getCurrencyNameSingle() {
        return currencyNameSingle;
    }

    public int getOpenWithBrowser() {
        return openWithBrowser;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }
}
