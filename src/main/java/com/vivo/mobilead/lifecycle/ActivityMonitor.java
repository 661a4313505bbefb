package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.mobilead.card.ActivityLifecycleListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    private final CopyOnWriteArrayList<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void registerListener(ActivityLifecycleListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifecycleListener l : listeners) l.onActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycleListener l : listeners) l.onActivityDestroyed(activity);
    }
}
