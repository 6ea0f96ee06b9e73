package com.talmetra.gaming.sdkoffers;

import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.talmetra.gaming.fragments.CpvOffersFragment;

/**
 * Listener of the applovin launcher's rewarded video: shows it once loaded, marks the balance for
 * refresh when the user is rewarded, and closes the launcher when the video is hidden or fails.
 */
public final class AdLoadHolder implements MaxRewardedAdListener {
    public final applovin holder;

    public AdLoadHolder(applovin holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (holder.dialog.isShowing()) {
            holder.dialog.dismiss();
        }
        holder.ad.showAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        holder.finish();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        fail(error);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        fail(error);
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        CpvOffersFragment.refreshOnResume = true;
    }

    private void fail(MaxError error) {
        if (holder.dialog.isShowing()) {
            holder.dialog.dismiss();
        }
        Toast.makeText(holder, error.getMessage(), Toast.LENGTH_LONG).show();
        holder.finish();
    }
}
