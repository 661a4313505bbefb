package com.vivo.mobilead.util;

import com.vivo.mobilead.util.thread.ThreadUtil;

public class MainThreadExecutor {
    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        ThreadUtil.post(runnable);
    }
}
