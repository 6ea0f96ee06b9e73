/*
 * Runnable that finishes the given fyber_o activity when run; fyber_o posts it on a delayed
 * Handler.
 */
package com.talmetra.gaming.sdkoffers;

public final class FinishActivityTask implements Runnable {
    public final fyber_o host;

    @Override
    public final void run() {
        this.host.finish();
    }

    public FinishActivityTask(fyber_o host) {
        super();
        this.host = host;
    }
}
