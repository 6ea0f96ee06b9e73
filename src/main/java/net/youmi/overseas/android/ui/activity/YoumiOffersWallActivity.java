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
    public static int x;

    public Context d;
    public DrawerLayout e;
    public TextView f;
    public View g;
    public View k;
    /** User-agreement link, shown on the offers list only, when u (there is an agreement) is set. */
    public View o;
    public boolean u;
    private String agreementUrl;
    public Fragment r;
    public Fragment s;
    /** Customer-service address. */
    public String w;
    private InstalledPackagesPresenter presenter;
    private AlertDialog netErrDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d = this;
        setContentView(R.layout.activity_youmi_offers_wall);
        e = findViewById(R.id.drawer_layout);
        f = findViewById(R.id.tv_title);
        g = findViewById(R.id.tv_offers);
        k = findViewById(R.id.tv_records);
        o = findViewById(R.id.tv_agreement);
        findViewById(R.id.fl_menu).setOnClickListener(new ButtonClickListener(this, 6));
        g.setOnClickListener(new app.gaming.callbacks.ActionClickListener(this, 6));
        k.setOnClickListener(new DispatchClickListener(this, 7));
        findViewById(R.id.tv_customer_service).setOnClickListener(new app.ui.click.ActionClickListener(this, 7));
        findViewById(R.id.tv_exit).setOnClickListener(new ClickDispatcher(this, 8));
        o.setOnClickListener(v -> BrowserUtils.openUrl(d, agreementUrl));
        g.performClick();
        presenter = new InstalledPackagesPresenter();
        presenter.view = this;
        presenter.loadAccountInfo();
        presenter.loadConfig();
        presenter.submitInstalledPackages();
    }

    @Override
    public void setCurrencyName(String currencyName) {
        if (g.isSelected()) {
            f.setText(getString(R.string.youmi_earn_coins, currencyName));
        }
    }

    @Override
    public void setCustomerServiceUrl(String url) {
        w = url;
    }

    @Override
    public void setUserAgreementUrl(String url) {
        agreementUrl = url;
        u = !TextUtils.isEmpty(url);
        o.setVisibility(u && g.isSelected() ? View.VISIBLE : View.GONE);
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
    public final void k(int entry) {
        g.setSelected(entry == 0);
        k.setSelected(entry == 1);
    }
}
