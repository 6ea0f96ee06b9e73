/*
 * Static helpers for RxJava 2 plumbing: getting a non-null Scheduler from a Callable, rejecting a
 * null Runnable, and routing an error that cannot be delivered to the current thread's
 * uncaught-exception handler.
 */
package app.rx2;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.Callable;

public final class SchedulerUtils
{
    /**
     * Any exception from the Callable, including the NullPointerException for a null result, goes
     * through ExceptionHelper.wrapOrThrow, which rethrows Errors, passes RuntimeExceptions on as
     * they are and wraps checked exceptions in RuntimeException.
     */
    public static Scheduler requireScheduler(Callable<Scheduler> callable)
    {
        try
        {
            final Scheduler r = callable.call();
            if (r == null)
            {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }
            return r;
        }
        catch (final Throwable t)
        {
            throw ExceptionHelper.wrapOrThrow(t);
        }
    }

    public static void checkRunnable(final Runnable runnable)
    {
        if (runnable == null)
        {
            throw new NullPointerException("run is null");
        }
    }

    public static void reportUncaught(Throwable throwable)
    {
        Throwable ex;
        if (throwable == null)
        {
            // A null error is replaced by a NullPointerException that describes the misuse, so the
            // handler never receives null.
            ex = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        else
        {
            // Errors that are not known bug types are wrapped before being delivered
            ex = (throwable instanceof OnErrorNotImplementedException || throwable instanceof MissingBackpressureException || throwable instanceof IllegalStateException || throwable instanceof NullPointerException || throwable instanceof IllegalArgumentException || throwable instanceof CompositeException) ? throwable : new UndeliverableException(throwable);
        }

        ex.printStackTrace();
        final Thread currentThread = Thread.currentThread();
        // getUncaughtExceptionHandler returns the thread group when no handler is set, so this
        // call always has a target.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, ex);
    }

}
