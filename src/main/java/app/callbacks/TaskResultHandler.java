package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import appcheck.CheckService;
import appcheck.CheckToken;

import appcheckimpl.RefreshSchedule;
import appcheckimpl.StoredToken;

import appcheckinterop.TokenObserver;

import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.helper.Dlink;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import encoding.PayloadEncoding;

import eventstore.EventStore;

import java.util.ArrayList;

import scheduling.SchedulerJob;

import synchronization.SyncGuard;

/**
 * Shared callback for several interfaces. What source must be depends on which method is called,
 * and each method casts it without checking.
 */
public final class TaskResultHandler implements Dlink.DlinkListener, OnFailureListener, SyncGuard.GuardedAction,
        EventStore.DatabaseOperation, SuccessContinuation, com.alrebex.rcommonlib.tools.rqueue.b_2 {

    public final Object source;

    public TaskResultHandler(Object source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        EventStore logger = (EventStore) source;
        PayloadEncoding store = EventStore.defaultEncoding;
        logger.getClass();
        // Clears the dropped-event rows, then stamps the metrics upload time from the logger's
        // clock. Both run on the database passed in.
        db.compileStatement("DELETE FROM log_event_dropped").execute();
        // The time is a long from the clock, concatenated straight into the SQL without quoting.
        db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logger.clock.getTime()).execute();
        return null;
    }

    @Override
    public final Object execute() {
        ((SchedulerJob) source).storage.reset();
        return null;
    }

    @Override
    public final void onFailure(Exception error) {
        // Expects source to be another TaskResultHandler whose source is Refs. On failure, the
        // error message becomes the reward link that is then shown.
        Dlink.DlinkListener listener = (Dlink.DlinkListener) source;
        int code = Dlink.DEFAULT_CODE;
        if (listener != null) {
            String message = error.getMessage();
            Refs refs = (Refs) ((TaskResultHandler) listener).source;
            refs.rewardLink = message;
            refs.showReferralLink();
        }
    }

    @Override
    public final Task then(Object resultObj) {
        com.google.firebase.appcheck.internal.a_2 component = (com.google.firebase.appcheck.internal.a_2) source;
        CheckToken appCheckToken = (CheckToken) resultObj;
        component.i.execute(new com.applovin.exoplayer2.m.r_2(component, appCheckToken, 1));
        RefreshSchedule refreshSchedule = component.f;
        refreshSchedule.getClass();
        StoredToken storedToken;
        if (appCheckToken instanceof StoredToken) {
            storedToken = (StoredToken) appCheckToken;
        } else {
            storedToken = StoredToken.fromToken(appCheckToken.getToken());
        }
        // refresh halfway through the token's lifetime plus five minutes, but no later than a minute before expiry
        refreshSchedule.nextRefreshMillis = storedToken.receivedAtMillis + (long) (storedToken.expiresInMillis * 0.5) + 300000L;
        long nextRefresh = refreshSchedule.nextRefreshMillis;
        long expiry = storedToken.receivedAtMillis + storedToken.expiresInMillis;
        // The cap applies only to lifetimes under ten minutes, where half plus five exceeds the
        // lifetime. A 6-minute token gives 8, which is capped to 5.
        if (nextRefresh > expiry) {
            refreshSchedule.nextRefreshMillis = expiry - 60000L;
        }
        // Listeners are notified before the token is checked. An empty token still reaches them,
        // then checkNotEmpty throws.
        for (CheckService.TokenListener tokenListener : (ArrayList<CheckService.TokenListener>) component.d) {
            tokenListener.onTokenChanged();
        }
        Preconditions.checkNotNull(appCheckToken);
        Preconditions.checkNotEmpty(appCheckToken.getToken());
        for (TokenObserver observer : (ArrayList<TokenObserver>) component.c) {
            observer.onChanged();
        }
        return Tasks.forResult(appCheckToken);
    }

    @Override
    public final void doing(com.alrebex.rcommonlib.tools.rqueue.c taskQueue, Bundle bundle) {
        com.alrebex.ow.core.base.b_2.p((com.alrebex.ow.core.base.b_2) this.source, taskQueue, bundle);
    }
}
