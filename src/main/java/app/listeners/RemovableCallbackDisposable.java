/*
 * Cancels a runnable posted to a coroutine HandlerContext by removing it from that context's
 * Android Handler queue when dispose is called. Once the runnable has already run, removal has no
 * effect.
 */
package app.listeners;

import coroutines.CancelHandle;

public final class RemovableCallbackDisposable implements CancelHandle {

    public final kotlinx.coroutines.android.HandlerContext handler;
    public final Runnable removeTask;

    public RemovableCallbackDisposable(kotlinx.coroutines.android.HandlerContext handler, Runnable removeTask) {
        this.handler = handler;
        this.removeTask = removeTask;
    }

    @Override
    public final void dispose() {
        kotlinx.coroutines.android.HandlerContext handler = this.handler;
        Runnable removeTask = this.removeTask;
        handler.handler.removeCallbacks(removeTask);
    }
}
