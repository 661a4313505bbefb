package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdRequestHelper;
import com.vivo.mobilead.util.thread.ThreadUtil;

public class TaskExecutor {
    private static final Handler TIMER = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        ThreadUtil.execute(runnable);
    }

    public static void submit(Runnable task) {
        ThreadUtil.execute(task);
    }

    public static void startTimeout(AdRequestHelper helper, long timeout) {
        TIMER.postDelayed(helper, timeout);
    }

    public static void cancelTimeout(AdRequestHelper helper) {
        TIMER.removeCallbacks(helper);
        helper.cancel();
    }
}
