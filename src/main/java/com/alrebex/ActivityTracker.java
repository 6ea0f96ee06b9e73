/*
 * Keeps a process-wide record of the application context and of the activity most recently
 * created, started or resumed, and relays activity lifecycle events. init stores the Application
 * weakly and registers a lifecycle callback with it. That callback updates the current activity,
 * forwards each event to every callback added through registerCallbacks, and counts started
 * activities. When the count moves from 0 to 1 it calls onForeground on every
 * RAppLifecycleListener, and when it moves from 1 to 0 it calls onBackground. getContext throws
 * until init has run, so init has to be called during application startup before anything reads
 * the context.
 */
package com.alrebex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityTracker {

    /**
     * Stays null until init runs, and getContext treats that null as "init not called". Held
     * weakly so this singleton does not keep the Context alive, which means get() can still return
     * null later.
     */
    private WeakReference<Context> contextRef = null;
    private WeakReference<Activity> activityRef;

    /**
     * Copy-on-write lists let the dispatch loops iterate over a snapshot, so a callback that
     * unregisters itself while an event is being delivered does not cause a
     * ConcurrentModificationException.
     */
    private final List<Application.ActivityLifecycleCallbacks> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    private final List<RAppLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();

    /**
     * Holder idiom: the JVM creates INSTANCE exactly once, when SingletonHolder is first
     * initialized.
     */
    public static final class SingletonHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        private SingletonHolder() {}
    }

    /**
     * Reading the holder here initializes it together with ActivityTracker, so this field and
     * getInstance always return the same object.
     */
    public static final ActivityTracker instance = SingletonHolder.INSTANCE;

    public static ActivityTracker getInstance() {
        return ActivityTracker.SingletonHolder.INSTANCE;
    }

    private ActivityTracker() {

    }

    /**
     * Returns null both before any activity event has arrived and after the referenced activity
     * has been garbage collected.
     */
    public Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    /**
     * Throws only when init never ran. After init it can still return null if the weakly held
     * context has been collected.
     */
    public Context getContext() {
        if (contextRef == null) {
            throw new NullPointerException("Please check RSDKInitializer is exist in AndroidManifest and invoke init method after application attachBaseContext method");
        }
        return contextRef.get();
    }

    /**
     * The context is set before the callback is registered so that lifecycle events can already
     * read it. Calling init twice registers a second callback, so every listener would then be
     * notified twice for each event.
     */
    public void init(Application app) {
        setContext(app);
        registerLifecycle(app);
    }

    /**
     * The contains check, which uses equals, keeps duplicates out. Check and add are separate
     * steps, though, so two threads adding the same listener at once could both add it.
     */
    public void addListener(RAppLifecycleListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void removeListener(RAppLifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    public void registerCallbacks(Application.ActivityLifecycleCallbacks act) {
        if (!lifecycleCallbacks.contains(act)) {
            lifecycleCallbacks.add(act);
        }
    }

    public void unregisterCallbacks(Application.ActivityLifecycleCallbacks act) {
        lifecycleCallbacks.remove(act);
    }

    private void setContext(Context content) {
        contextRef = new WeakReference<>(content);
    }

    /**
     * If the same instance is already held, it returns early so no new reference is allocated.
     * Otherwise the old reference is cleared before it is replaced.
     */
    private void setActivity(Activity act) {
        if (activityRef != null) {
            if (activityRef.get() == act) {
                return;
            }
            activityRef.clear();
        }
        activityRef = new WeakReference<>(act);
    }

    private void registerLifecycle(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // number of started activities, used to detect foreground/background switches
            public int startedCount = 0;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                setActivity(activity);
                for (Application.ActivityLifecycleCallbacks lifecycle : lifecycleCallbacks) {
                    lifecycle.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The counter is incremented before the check so that the first started activity
                // yields 1. Example: A starts (1, foreground fires), B starts (2), A stops (1,
                // nothing), B stops (0, background fires).
                startedCount++;
                setActivity(activity);
                for (Application.ActivityLifecycleCallbacks lifecycle : lifecycleCallbacks) {
                    lifecycle.onActivityStarted(activity);
                }
                if (startedCount == 1) {
                    for (RAppLifecycleListener listener : lifecycleListeners) {
                        listener.onForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                setActivity(activity);
                for (Application.ActivityLifecycleCallbacks lifecycle : lifecycleCallbacks) {
                    lifecycle.onActivityResumed(activity);
                }
            }

            // Pausing does not change the current activity, so activityRef keeps pointing at the
            // paused activity until another one is created, started or resumed.
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                for (Application.ActivityLifecycleCallbacks lifecycle : lifecycleCallbacks) {
                    lifecycle.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // The counter is decremented before the check so that the last stop reaches
                // exactly 0 and background fires once.
                startedCount--;
                for (Application.ActivityLifecycleCallbacks lifecycle : lifecycleCallbacks) {
                    lifecycle.onActivityStopped(activity);
                }
                if (startedCount == 0) {
                    for (RAppLifecycleListener listener : lifecycleListeners) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                for (Application.ActivityLifecycleCallbacks lifecycle : lifecycleCallbacks) {
                    lifecycle.onActivitySaveInstanceState(activity, outState);
                }
            }

            // Destruction does not clear activityRef. getActivity can therefore return a destroyed
            // activity until the weak reference is collected or replaced.
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                for (Application.ActivityLifecycleCallbacks lifecycle : lifecycleCallbacks) {
                    lifecycle.onActivityDestroyed(activity);
                }
            }
        });
    }
}
