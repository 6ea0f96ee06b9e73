package net.youmi.overseas.android.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.callbacks.ButtonClickListener;
import app.gaming.callbacks.ClickDispatcher;
import app.ui.click.DispatchClickListener;

import browser.BrowserUtils;

import net.youmi.overseas.android.R;

import offerwall.presenters.InstalledPackagesPresenter;

import view.OfferWallView;

/**
 * The Youmi offer wall: a drawer with the offers list (r), the user's task records (s), the
 * customer-service link (w) and exit; f is the title, k(int) marks the selected entry. It opens on
 * the offers list, and InstalledPackagesPresenter brings the coin name and the service and
 * agreement addresses, registers the SDK and reports the installed apps; showNetErrDialog shows one
 * dialog at a time.
 */
public class YoumiOffersWallActivity extends AppCompatActivity implements OfferWallView {
    public Context context;
    public DrawerLayout drawerLayout;
    public TextView titleText;
    public View offersEntry;
    public View recordsEntry;
    /** User-agreement link, shown on the offers list only, when hasAgreement is set. */
    public View agreementLink;
    public boolean hasAgreement;
    private String agreementUrl;
    public Fragment offersFragment;
    public Fragment recordsFragment;
    /** Customer-service address. */
    public String customerServiceUrl;
    private InstalledPackagesPresenter presenter;
    private AlertDialog netErrDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_youmi_offers_wall);
        drawerLayout = findViewById(R.id.drawer_layout);
        titleText = findViewById(R.id.tv_title);
        offersEntry = findViewById(R.id.tv_offers);
        recordsEntry = findViewById(R.id.tv_records);
        agreementLink = findViewById(R.id.tv_agreement);
        findViewById(R.id.fl_menu).setOnClickListener(new ButtonClickListener(this, 6));
        offersEntry.setOnClickListener(new app.gaming.callbacks.ActionClickListener(this, 6));
        recordsEntry.setOnClickListener(new DispatchClickListener(this, 7));
        findViewById(R.id.tv_customer_service).setOnClickListener(new app.ui.click.ActionClickListener(this, 7));
        findViewById(R.id.tv_exit).setOnClickListener(new ClickDispatcher(this, 8));
        agreementLink.setOnClickListener(v -> BrowserUtils.openUrl(context, agreementUrl));
        offersEntry.performClick();
        presenter = new InstalledPackagesPresenter();
        presenter.view = this;
        presenter.loadAccountInfo();
        presenter.loadConfig();
        presenter.submitInstalledPackages();
    }

    @Override
    public void setCurrencyName(String currencyName) {
        if (offersEntry.isSelected()) {
            titleText.setText(getString(R.string.youmi_earn_coins, currencyName));
        }
    }

    @Override
    public void setCustomerServiceUrl(String url) {
        customerServiceUrl = url;
    }

    @Override
    public void setUserAgreementUrl(String url) {
        agreementUrl = url;
        hasAgreement = !TextUtils.isEmpty(url);
        agreementLink.setVisibility(hasAgreement && offersEntry.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(int code) {
        Toast.makeText(this, getString(R.string.youmi_settings_load_failed, code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetErrDialog() {
        // One dialog however many of the wall's calls fail while it shows.
        if (netErrDialog == null || !netErrDialog.isShowing()) {
            netErrDialog = new AlertDialog.Builder(this).setMessage(R.string.youmi_network_error)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.view = null;
        if (presenter.disposable != null) {
            presenter.disposable.dispose();
        }
        if (netErrDialog != null && netErrDialog.isShowing()) {
            netErrDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Marks entry 0 (offers) or 1 (records) as selected. */
    public final void selectEntry(int entry) {
        offersEntry.setSelected(entry == 0);
        recordsEntry.setSelected(entry == 1);
    }
}
