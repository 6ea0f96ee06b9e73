/*
 * One class stands in for five callback types, and the method called decides what target must be:
 * an EventStore for apply, a StoreTask for execute, a WindmillHelper for onFailure, a
 * FirebaseMessaging for onSuccess and an Intent for onComplete. Each method casts target, so
 * pairing an instance with the wrong call throws ClassCastException.
 */
package app.callbacks;

import android.content.Intent;
import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import appcore.AppInstance;
import config.CollectionFlag;
import eventstore.EventStore;
import eventstore.StoreTask;
import push.IntentCompleter;
import push.TopicSyncTask;
import scheduling.WindmillHelper;
import sync.LockGuard;

import java.util.concurrent.TimeUnit;

/** Shared implementation of several callback interfaces; the target's type depends on the interface used. */
public final class TaskListenerWrapper
    implements LockGuard.Action,
        EventStore.CursorFunction,
        OnFailureListener,
        OnSuccessListener,
        OnCompleteListener {

  /** Object the callbacks act on. */
  public final Object target;

  public TaskListenerWrapper(Object target) {
    this.target = target;
  }

  @Override
  public Object apply(Object cursor) {
    EventStore store = (EventStore) target;
    Cursor rows = (Cursor) cursor;
    // Each cursor row holds a count in column 0 and a name in column 1, and every row is recorded
    // as dropped for MESSAGE_TOO_OLD.
    while (rows.moveToNext()) {
      int count = rows.getInt(0);
      String name = rows.getString(1);
      store.recordDroppedEvents(count, LogEventDropped.Reason.MESSAGE_TOO_OLD, name);
    }
    return null;
  }

  @Override
  public Object execute() {
    return ((StoreTask) target).perform();
  }

  @Override
  public void onFailure(Exception e) {
    WindmillHelper retry = (WindmillHelper) target;
    retry.cancel();
    // Retry delay starts at 30 seconds and doubles up to 960 seconds.
    retry.delaySeconds = retry.delaySeconds == -1L ? 30L : 2L * retry.delaySeconds < 960L ? 2L * retry.delaySeconds : 960L;
    retry.future =
          retry.executor.schedule(
                  new androidx.core.app.a_2(retry, 6), retry.delaySeconds, TimeUnit.SECONDS);
  }

  @Override
  public void onSuccess(Object result) {
    boolean enabled;


    FirebaseMessaging messaging =
            (FirebaseMessaging) target;
    TopicSyncTask syncTask = (TopicSyncTask) result;
    FirebaseMessaging.a_2 a = messaging.g;
    // The flag is read while holding the lock on a: a non-null c decides; otherwise the app-wide
    // collection setting is read under its own lock after ensureActive. Topic sync starts only
    // when the result is true.
    synchronized (a) {
      a.a();
      Boolean i = a.c;
      if (i != null) {
        enabled = i.booleanValue();
      } else {
        AppInstance app = a.this$0.a;
        app.ensureActive();
        CollectionFlag flag = app.settingsProvider.get();
        synchronized (flag) {
          enabled = flag.enabled;
        }
      }
    }
    if (enabled) {
      syncTask.startSync();
    }


  }


  @Override
  public void onComplete(Task task) {
    IntentCompleter.complete((Intent) target);
  }
}
