package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.VADLog;

public abstract class SafeRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            VADLog.e("SafeRunnable", "task failed", t);
        }
    }

    public abstract void safelyRun();
}
