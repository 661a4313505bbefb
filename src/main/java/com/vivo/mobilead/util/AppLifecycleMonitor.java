package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.lifecycle.ActivityMonitor;

public class AppLifecycleMonitor {

    private static final AppLifecycleMonitor INSTANCE = new AppLifecycleMonitor();

    private Application application;

    public static AppLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application app) {
        if (app != null && app != application) {
            app.registerActivityLifecycleCallbacks(ActivityMonitor.getInstance());
            application = app;
        }
    }

    public synchronized boolean isRegistered() {
        return application != null;
    }
}
