package app.callbacks;

import android.database.Cursor;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.search.SearchView;

import java.util.concurrent.ScheduledFuture;

import net.youmi.overseas.android.mvp.model.TaskListEntity;

import functions.Consumer2;
import persistence.EventStore;
import offerwall.presenters.OfferListPresenter;
import net.ellazo.ApiResponse;
import views.OfferListView;

/**
 * One wrapper backs several callback interfaces. Each method casts target to its own type, so an
 * instance only works through the interface that matches the object it was given. A wrong pairing
 * fails with ClassCastException when the callback fires.
 */
public final class BoundListener implements EventStore.Function, AccessibilityViewCommand, OnApplyWindowInsetsListener, OnCompleteListener, Consumer2 {
    public final Object target;

    public BoundListener(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        ApiResponse response = (ApiResponse) arg;
        OfferListPresenter o = (OfferListPresenter) target;
        // getClass() fails with NullPointerException right away if the presenter is null.
        o.getClass();
        // Code 0 with null data or an empty task list shows nothing at all. Any other code is
        // reported as an error. Both paths are skipped once the view is detached.
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                if (!((TaskListEntity) response.getData()).getTaskEntityList().isEmpty()) {
                    if (o.hasView()) {
                        ((OfferListView) o.view).showTaskListSuccess(((TaskListEntity) response.getData()).getTaskEntityList());
                    }
                }
            }
        } else {
            if (o.hasView()) {
                ((OfferListView) o.view).showTaskListError(response.getCode());
            }
        }
    }

    @Override
    public final Object apply(Object arg) {
        EventStore store = (EventStore) target;
        Cursor cursor = (Cursor) arg;
        store.getClass();
        // Each row is read as an int in column 0 and a string in column 1, and is recorded as
        // dropped for MAX_RETRIES_REACHED. An empty cursor records nothing.
        while (cursor.moveToNext()) {
            int integer = cursor.getInt(0);
            String string = cursor.getString(1);
            LogEventDropped.Reason reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
            store.recordDroppedEvent(integer, reason, string);
        }
        return null;
    }

    @Override
    public final void onComplete(Task arg) {
        ScheduledFuture<?> s = (ScheduledFuture<?>) target;
        // Passing false lets a run already in progress finish. Only pending execution is stopped.
        s.cancel(false);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return SearchView.e((SearchView) this.target, v, insets);
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        BottomSheetDragHandleView b = (BottomSheetDragHandleView) this.target;
        return BottomSheetDragHandleView.a(b, view, arguments);
    }
}
