/*
 * Referral screen that shows the user's id as their referral code, a shareable referral link and a
 * reward summary. onCreate shows the progress dialog, then either displays the link cached under
 * 'rwlink' or asks Firebase Dynamic Links for a short link. DlinkSaveListener receives that short
 * link together with prefs. onCreate finally calls fetchReferralStats, whose reply fills countText
 * and closes the progress dialog. prefs is static, so all Refs instances share it.
 */
package com.talmetra.gaming.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.helper.BaseAppCompat;
import com.talmetra.gaming.helper.Dlink;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import app.ui.click.TaskClickListener;
import app.ui.click.DispatchClickListener;
import app.ui.click.FragmentClickListener;

import app.callbacks.ButtonClickListener;
import app.callbacks.TaskResultHandler;

import app.gaming.callbacks.ClickDispatcher;
import app.gaming.callbacks.ActionClickListener;

import app.ui.Constants;
import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.DlinkSaveListener;

import api.responses.RefResponse;

import retrofit2.Call;
import retrofit2.Callback;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public class Refs extends BaseAppCompat {
    public TextView linkText, countText;
    public String referralCode, rewardLink;
    public ImageView shareIcon;
    public Dialog loadingDialog, progressDialog;
    public static SharedPreferences prefs;

    /**
     * Offline, it only shows the loading dialog and leaves the progress dialog as it is. Online,
     * it requests stats only when App holds a non-zero accountId; otherwise it just dismisses the
     * progress dialog.
     */
    public final void fetchReferralStats() {
        if (!ToastHelper.isNetworkConnected(this)) {
            loadingDialog = DialogHelper.showLoadingDialog(loadingDialog, this);
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            if (App.getInstance().accountId != 0L) {
                ApiService apiService = RetrofitProvider.getRetrofit(this).create(ApiService.class);
                Call<RefResponse> call = apiService.fetchReferral(App.getInstance().accessToken, App.getInstance().userId);
                call.enqueue(new Callback<RefResponse>() {
                    @Override
                    public void onFailure(Call<RefResponse> call, Throwable t) {
                        // A failed call only closes the dialog and leaves the reward text
                        // unchanged.
                        if (Refs.this.progressDialog.isShowing()) Refs.this.progressDialog.dismiss();
                    }

                    @SuppressLint({"SuspiciousIndentation", "SetTextI18n"})
                    @Override
                    public void onResponse(Call<RefResponse> call, retrofit2.Response<RefResponse> response) {
                        if (Refs.this.progressDialog.isShowing()) Refs.this.progressDialog.dismiss();
                        // A null body leaves the reward text as it is; the dialog has already been
                        // dismissed above.
                        if (response.body() == null) return;
                        // Any status other than 1 only dismisses the dialog; the reward text keeps
                        // its layout default.
                        if (response.body().getStatus() == 1) {
                            // Joins the header, the user value, the currency lower-cased with an
                            // 's', the middle text, the ref value, the currency again and the
                            // action text. With currency 'Coin', each currency word reads 'coins'.
                            // MainActivity.currency must be set before this runs.
                            countText.setText(getString(R.string.loyalty_reward_header) + " " + response.body().getUser() + " " + MainActivity.currency.toLowerCase() + "s " + getString(R.string.loyalty_reward_middle) + " " + response.body().getRef() + " " + MainActivity.currency.toLowerCase() + "s " + getString(R.string.loyalty_reward_action));
                            progressDialog.dismiss();
                        } else {
                            progressDialog.dismiss();
                        }
                    }
                });
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Puts rewardLink into linkText, so rewardLink must already be set, and shows the share icon,
     * whose listener gets code 2. The padding is given in dp and converted to pixels: 10 on the
     * left and 42 on the right.
     */
    public final void showReferralLink() {
        linkText.setText(rewardLink);
        linkText.setTypeface(Typeface.SANS_SERIF);
        linkText.setPadding(DialogHelper.dpToPx(this, 10), 0, DialogHelper.dpToPx(this, 42), 0);
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setOnClickListener(new TaskClickListener(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The dialog is shown before the layout is set. It stays up until the fetchReferralStats
        // reply, or an accountId of 0, closes it.
        progressDialog = DialogHelper.createAnimatedDialog(this);
        progressDialog.show();
        getWindow().setNavigationBarColor(Color.WHITE);
        setContentView(R.layout.activity_refs);
        TextView referralCodeTextView = findViewById(R.id.referrer_id);
        linkText = findViewById(R.id.reference_link);
        TextView countTxt = findViewById(R.id.ref_text);
        countText = findViewById(R.id.reward_text);
        // The user id also serves as the referral code shown on screen.
        referralCode = App.getInstance().userId;
        referralCodeTextView.setText(referralCode);
        shareIcon = findViewById(R.id.share_icon);
        rewardLink = prefs.getString("rwlink", null);
        if (rewardLink == null) {
            new Dlink();
            SharedPreferences linkPrefs = prefs;
            TaskResultHandler linkListener = new TaskResultHandler(this);
            String url = "https://" + getString(R.string.gaming_deep_link) + "/refer/?" + "iby" + "=" + App.getInstance().userId;
            DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
            Uri link = Uri.parse(url);
            builder.setLink(link);
            String dynamicLinkDomain = getString(R.string.gaming_dynamic_link);
            builder.setDomainUriPrefix(dynamicLinkDomain);
            String packageName = getPackageName();
            DynamicLink.AndroidParameters.Builder parametersBuilder = new DynamicLink.AndroidParameters.Builder(packageName);
            // A minimum app version is set only when Constants holds 'ver_c'. Its value must parse
            // as an int, or parseInt throws.
            if (Constants.values.get("ver_c") != null) {
                parametersBuilder.setMinimumVersion(Integer.parseInt(Constants.values.get("ver_c")));
            }
            builder.setAndroidParameters(parametersBuilder.build());
            // Runs asynchronously, so onCreate carries on without waiting. The resulting short
            // link goes to DlinkSaveListener together with prefs, and failures go to a
            // TaskResultHandler that wraps linkListener.
            builder.buildShortDynamicLink()
                    .addOnSuccessListener(new DlinkSaveListener(linkPrefs, linkListener))
                    .addOnFailureListener(new TaskResultHandler(linkListener));
        } else {
            showReferralLink();
        }
        findViewById(R.id.reward_image).setOnClickListener(new ButtonClickListener(this, 2));
        findViewById(R.id.support_wingcash_action).setOnClickListener(new ClickDispatcher(this, 0));
        findViewById(R.id.how_to_get_wingcash).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.support_action).setOnClickListener(new DispatchClickListener(this, 2));
        findViewById(R.id.back_action).setOnClickListener(new FragmentClickListener(this, 2));
        findViewById(R.id.user_id_action).setOnClickListener(new app.ui.click.ActionClickListener(this, 2));
        // Called last, after countText is bound, because its response writes into countText.
        fetchReferralStats();
    }
}
