package com.talmetra.gaming;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.helper.BaseAppCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.responses.ConfigResponse;
import app.callbacks.ActivityResultHandler;
import app.callbacks.NotificationDialogClickListener;
import app.callbacks.PermissionDialogClickListener;
import app.callbacks.SplashLoginCallback;
import app.callbacks.TosDialogClickListener;
import app.ui.Constants;
import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.click.NavClickListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiService;
import unnamed.RetrofitProvider;

/**
 * Launcher screen. It asks once for the notification permission, downloads the config into the
 * prefs the other screens read, checks a stored account with the server, offers an update when
 * the server has a newer version, and then opens MainActivity, Tos or Login.
 */
public class Splash extends BaseAppCompat {
    public static int state;
    public static int requestCode;

    public SharedPreferences prefs;
    public ActivityResultLauncher<String> notificationPermissionLauncher;
    public Dialog connectionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (prefs.getString("did", null) == null) {
            prefs.edit().putString("did", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).apply();
        }
        notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultHandler(this, 1));
        // Asked until it is granted or the user has read the rationale ("nfprm").
        if (Build.VERSION.SDK_INT >= 33 && !prefs.getBoolean("nfprm", false)
                && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            Dialog dialog = showNoticeDialog(getString(R.string.notification_ask));
            dialog.findViewById(R.id.notice_ok).setOnClickListener(new PermissionDialogClickListener(this, dialog));
        } else {
            continueStartup();
        }
    }

    /** Shown after a denial: why notifications matter. OK stores "nfprm" and goes on. */
    public void showPermissionRationale() {
        Dialog dialog = showNoticeDialog(getString(R.string.notification_rationale));
        dialog.findViewById(R.id.notice_ok).setOnClickListener(new NotificationDialogClickListener(this, dialog));
    }

    private Dialog showNoticeDialog(String text) {
        Dialog dialog = DialogHelper.createStyledDialog(this, R.layout.dialog_notice, 0.6f);
        ((TextView) dialog.findViewById(R.id.notice_text)).setText(text);
        dialog.show();
        return dialog;
    }

    /** Downloads the config, then checks the stored account. */
    public void continueStartup() {
        if (!ToastHelper.isNetworkConnected(this)) {
            connectionDialog = DialogHelper.showLoadingDialog(connectionDialog, this);
            return;
        }
        ApiService service = RetrofitProvider.getRetrofit(this).create(ApiService.class);
        service.getConfig(App.getInstance().accessToken, App.getInstance().userId).enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                if (!response.isSuccessful() || response.body() == null || response.body().getStatus() != 1 || response.body().getInfo() == null) {
                    DialogHelper.showConfirmDialog(Splash.this, "There is an error, please contact the programmer.", true);
                    return;
                }
                saveConfig(response.body().getInfo());
                if (prefs.getLong("account_id", 0L) != 0L) {
                    service.verifyAccount(App.getInstance().accessToken, App.getInstance().userId).enqueue(new SplashLoginCallback(Splash.this));
                } else {
                    onLoginChecked(false);
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                DialogHelper.showConfirmDialog(Splash.this, "There is an error, please contact the programmer.", true);
            }
        });
    }

    /** Writes the config where Walls, OfferFragment, CpvOffersFragment, MainActivity and StartupRunnable read it. */
    public void saveConfig(ConfigResponse.ConfigInfo info) {
        Gson gson = new Gson();
        ConfigResponse.OfferWalls offers = info.getOffers();
        List<ConfigResponse.OfferWalls.OfferItem> sdkWeb = new ArrayList<>();
        List<ConfigResponse.OfferWalls.OfferItem> cpa = new ArrayList<>();
        List<ConfigResponse.OfferWalls.OfferItem> cpv = new ArrayList<>();
        if (offers != null) {
            if (offers.getSdk() != null) sdkWeb.addAll(offers.getSdk());
            if (offers.getWeb() != null) sdkWeb.addAll(offers.getWeb());
            if (offers.getCpa() != null) cpa.addAll(offers.getCpa());
            if (offers.getCpv() != null) cpv.addAll(offers.getCpv());
        }
        // The first global message is the one StartupRunnable shows on home; none clears it.
        HashMap<String, String> message = info.getGmsg() == null || info.getGmsg().isEmpty() ? new HashMap<>() : info.getGmsg().get(0);
        prefs.edit().putString("offers_sdk_web", gson.toJson(sdkWeb))
                .putString("g_title", message.getOrDefault("title", ""))
                .putString("gmid", message.getOrDefault("id", ""))
                .putString("g_desc", message.getOrDefault("desc", ""))
                .putString("offers_cpa_api", gson.toJson(cpa))
                .putString("offers_cpv", gson.toJson(cpv))
                .putString("currency", info.getCurrency() == null ? "Coin" : info.getCurrency())
                .putString("ip", info.getIp() == null ? "" : info.getIp())
                .apply();
        App.getInstance().versionCode = info.getVersionCode();
        App.getInstance().updateForce = info.getUpdateForce();
        App.getInstance().saveVersionInfo();
    }

    /** Offers the update when the server knows a newer version, otherwise opens the next screen. */
    public void onLoginChecked(boolean loggedIn) {
        int installed;
        try {
            installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        // Refs builds its links with the installed version code.
        Constants.initialized = true;
        Constants.saveValue("ver_c", String.valueOf(installed));
        if (installed < App.getInstance().versionCode) {
            Dialog dialog = showNoticeDialog(getString(R.string.update_available));
            dialog.findViewById(R.id.notice_ok).setOnClickListener(new NavClickListener(this, 2));
            View later = dialog.findViewById(R.id.notice_later);
            // A forced update (update_force 1) cannot be skipped.
            if (App.getInstance().updateForce != 1) {
                later.setVisibility(View.VISIBLE);
                later.setOnClickListener(new TosDialogClickListener(this, dialog, loggedIn));
            }
            return;
        }
        if (!loggedIn) {
            startActivity(new Intent(this, Login.class));
        } else if (prefs.getBoolean("tos", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, Tos.class));
        }
        finish();
    }
}
