/*
 * Turns activity lifecycle callbacks into SmallCardManager calls. Creation stamps lastShowTime,
 * registers the activity with state 1 and starts a CardCreateTask on a worker thread. Resume sends
 * state 3 and then retries showing the card, pause sends state 4, and destroy releases the
 * activity's card state. Start and stop are ignored.
 */
package com.vivo.mobilead.card;

import android.app.Activity;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.thread.ThreadUtil;

class LifecycleObserver implements ActivityLifecycleListener {
    boolean active;
    final SmallCardManager smallCardManager;


    LifecycleObserver(SmallCardManager smallCardManager) {
        this.smallCardManager = smallCardManager;
        active = true;
    }

    @Override
    public void onActivityResumed(@Nullable Activity activity) {
        // The state is updated before resumeCard because showOverlay only displays when the stored
        // state is 3.
        this.smallCardManager.updateCardState(activity, 3, null);
        smallCardManager.resumeCard(activity);
    }

    @Override
    public void onActivityStarted(@Nullable Activity activity) {
    }

    @Override
    public void onActivityStopped(@Nullable Activity activity) {
    }

    @Override
    public void onActivityDestroyed(@Nullable Activity activity) {
        smallCardManager.releaseActivity(activity);
    }

    @Override
    public void onActivityPaused(@Nullable Activity activity) {
        smallCardManager.updateCardState(activity, 4, null);
    }

    @Override
    public void onActivityCreated(@Nullable Activity activity) {
        // Stamped on every activity creation, so canShowAd measures its interval from the most
        // recent creation rather than from an actual display.
        smallCardManager.lastShowTime = System.currentTimeMillis();
        //记录activity状态
        smallCardManager.updateCardState(activity, 1, null);
        // The task gets this observer and the activity, and runs through ThreadUtil instead of
        // blocking the lifecycle callback.
        ThreadUtil.execute(new CardCreateTask(this, activity));

    }


}
