/*
 * Runnable that loads the ad held by its owner's holder, and skips the load once that holder's
 * stopped flag is set.
 */
package com.talmetra.gaming.sdkoffers;

public final class AdLoadRunnable implements Runnable {
    public final AdLoadHolder owner;

    public AdLoadRunnable(AdLoadHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        applovin holder = owner.holder;
        if (!holder.stopped) {
            holder.ad.loadAd();
        }
    }
}
