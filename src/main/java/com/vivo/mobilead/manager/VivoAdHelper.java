package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.util.AppLifecycleMonitor;

public class VivoAdHelper {
    private static final VivoAdHelper INSTANCE = new VivoAdHelper();
    private Context context;

    public static VivoAdHelper from() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (this.context instanceof Application) {
            AppLifecycleMonitor.getInstance().register((Application) this.context);
        }
    }

    public Context getContext() {
        return context;
    }
}
