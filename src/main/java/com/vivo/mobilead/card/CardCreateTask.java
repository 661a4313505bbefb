package com.vivo.mobilead.card;

import android.app.Activity;

import com.vivo.mobilead.util.thread.SafeRunnable;

class CardCreateTask extends SafeRunnable {
    private final LifecycleObserver observer;
    private final Activity activity;

    CardCreateTask(LifecycleObserver observer, Activity activity) {
        this.observer = observer;
        this.activity = activity;
    }

    @Override
    public void safelyRun() {
        if (observer.active && observer.smallCardManager.canShowAd(activity)) {
            observer.smallCardManager.updateCardState(activity, 1, new SmallCardView(activity));
        }
    }
}
