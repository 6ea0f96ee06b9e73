package app.callbacks;

import app.report.ReportManager;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import messaging.TopicRequest;
import messaging.TopicSubscriber;

import net.ellazo.ApiResponse;

import reactive.Consumer2;

import scheduling.StartupScheduler;

import synchronization.SyncGuard;

import transport.DeliveryContext;

public final class TaskChainHandler implements SyncGuard.GuardedAction, SuccessContinuation, Consumer2 {

    public final Object source;

    public TaskChainHandler(Object source) {
        this.source = source;
    }

    @Override
    public final void accept(Object input) {
        ApiResponse response = (ApiResponse) input;
        ReportManager donationReports = (ReportManager) this.source;
        // Any response ends the pending request. The handle is disposed and cleared, so this must
        // run at most once per handle.
        donationReports.disposable.dispose();
        donationReports.disposable = null;
    }

    @Override
    public final Object execute() {
        StartupScheduler holder = (StartupScheduler) this.source;
        // Every active context from the store is scheduled again with the value 1.
        for (DeliveryContext event : holder.eventStore.loadActiveContexts()) {
            holder.scheduler.schedule(event, 1);
        }
        return null;
    }

    @Override
    public final Task then(Object taskResultObj) {
        String token = (String) this.source;
        TopicSubscriber subscriber = (TopicSubscriber) taskResultObj;
        com.google.firebase.messaging.a_2 defaultInstance = FirebaseMessaging.o;
        subscriber.getClass();
        // Queues a request tagged "S" that carries source, then starts the sync. The returned task
        // belongs to the queued request, not the sync.
        Task<Void> task = subscriber.enqueue(new TopicRequest("S", token));
        subscriber.startSync();
        return task;
    }
}
