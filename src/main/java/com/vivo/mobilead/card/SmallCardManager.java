/*
 * Keeps one ActivityCardState per activity, fed by LifecycleObserver once init registers it.
 * Creation adds an entry; updateCardState later attaches the card and forwards resume and pause to
 * the content. bindAd starts a once-per-second countdown on the main handler, and when it reaches
 * the maximum, resumeCard puts the content in the bottom slot of a CardOverlay. Destroying the
 * activity or calling closeCard removes the entry and reports onAdClose to the listener at most
 * once. canShowAd gates new cards by the configured interval.
 */
package com.vivo.mobilead.card;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdShowRule;
import com.vivo.mobilead.lifecycle.ActivityMonitor;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

public class SmallCardManager {
    /**
     * Keyed by the Activity instance itself; an entry stays in the map until releaseActivity
     * removes it on destroy or close.
     */
    private Map<Activity, ActivityCardState> activityCards = new HashMap<>();
    /**
     * Runs on the main looper. Message 0 shows the stored card, and message 2 is one tick of the
     * display countdown started by bindAd.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            Activity activity = (Activity) msg.obj;
            if (activity != null) {
                if (msg.what == 0) {
                    final Activity currentActivity = activity;
                    // The lookup and show() run through ThreadUtil; the activity is checked again
                    // because it may have finished since the message was posted.
                    ThreadUtil.execute(new SafeRunnable() {
                        public void safelyRun() {
                            final SmallCardView cardView = SmallCardManager.this.getCardView(currentActivity);
                            if (cardView != null) {
                                if (ActivityUtils.isActivityValid(currentActivity)) {
                                    cardView.show();
                                }
                            }
                        }
                    });
                } else if (msg.what == 2) {
                    ActivityCardState activityCardState = SmallCardManager.this.activityCards.get(activity);
                    if (activityCardState != null) {
                        // For example, with a max count of 3 and count 0, ticks at 1 s, 2 s and 3
                        // s raise the count to 3, and the tick at 4 s falls through to resumeCard.
                        int count = activityCardState.getCount();
                        if (count < activityCardState.getMaxCount()) {
                            activityCardState.setCount(count + 1);
                            SmallCardManager.this.sendDelayedMessage(activity, 2, 1000);
                            return;
                        }
                        // If the activity is not in state 3 at this point, nothing is shown, and
                        // the next onActivityResumed calls resumeCard again.
                        SmallCardManager.this.resumeCard(activity);
                    }
                }
            }
        }
    };
    private ActivityLifecycleListener lifecycleObserver = new LifecycleObserver(this);
    AdModel adModel;
    long elapsedTime = 0;
    /**
     * Makes init effective once: later calls, even with another listener or posId, are ignored, as
     * is a call with a null Application.
     */
    private boolean initialized = false;
    //最近一次展示时间
    long lastShowTime = 0;
    VivoNativeSmallCardListener listener;
    String posId;

    private static class SingletonHolder {
        private static final SmallCardManager instance = new SmallCardManager();
    }

    public static SmallCardManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(
            @NonNull Application app,
            VivoNativeSmallCardListener listener,
            String posId
    ) {
        // Registration happens only here, so no lifecycle events reach this manager before a
        // successful init.
        if (app != null && !this.initialized) {
            this.initialized = true;
            this.listener = listener;
            this.posId = posId;
            ActivityMonitor.getInstance().registerListener(this.lifecycleObserver);
        }
    }

    /**
     * 释放activity绑定的小卡片
     */
    final void releaseActivity(Activity activity) {
        if (hasCard(activity)) {
            ActivityCardState cardState = this.activityCards.remove(activity);
            if (cardState != null) {
                // Reports the close only for a card that was shown and not already closed;
                // closeCard sets closed first, so its own onAdClose is not repeated here.
                if (!cardState.isClosed() && cardState.isShown()) {
                    VivoNativeSmallCardListener currentListener = this.listener;
                    if (currentListener != null) {
                        currentListener.onAdClose();
                    }
                }
                // Release runs whether or not the listener was notified.
                cardState.release();
            }
        }
    }

    final void resumeCard(Activity activity) {
        if (hasCard(activity)) {
            ActivityCardState activityCardState = this.activityCards.get(activity);
            if (activityCardState != null) {
                showOverlay(activity, activityCardState.getCardContent(), activityCardState, activityCardState.getState());
            }
        }
    }

    /**
     * False for a null activity, an unknown activity, or an activity mapped to a null state.
     */
    private boolean hasCard(Activity activity) {
        return activity != null && this.activityCards.containsKey(activity) && this.activityCards.get(activity) != null;
    }

    /**
     * 获取当前活动绑定的小卡片
     */
    private SmallCardView getCardView(Activity activity) {
        if (hasCard(activity)) {
            ActivityCardState activityCardState = this.activityCards.get(activity);
            if (activityCardState != null) {
                return activityCardState.getCard();
            }
        }
        return null;
    }

    final CardContentView getCardContent(Activity activity) {
        if (hasCard(activity)) {
            ActivityCardState activityCardState = this.activityCards.get(activity);
            if (activityCardState != null) {
                return activityCardState.getCardContent();
            }
        }
        return null;
    }

    /**
     * View.isShown is true only when the content is attached to a window and it and all its
     * ancestors are VISIBLE, so a detached card counts as not shown.
     */
    private boolean isCardShown(Activity activity) {
        if (hasCard(activity)) {
            ActivityCardState activityCardState = this.activityCards.get(activity);
            if (activityCardState != null) {
                RelativeLayout cardContent = activityCardState.getCardContent();
                if (cardContent != null) {
                    return cardContent.isShown();
                }
            }
        }
        return false;
    }

    final void closeCard(CardContentView cardContentView, Activity activity) {
        VivoNativeSmallCardListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onAdClose();
        }
        if (hasCard(activity)) {
            // Marking the state closed before releaseActivity prevents releaseActivity from firing
            // onAdClose a second time.
            this.activityCards.get(activity).setClosed(true);
        }
        releaseActivity(activity);
    }

    void bindAd(Activity activity, CardContentView cardContentView, AdItemData adItemData) {
        // Requires an entry created earlier through state 1 and a complete show rule; otherwise
        // nothing is stored and no countdown starts.
        if (hasCard(activity) && cardContentView != null && adItemData != null && adItemData.getAdInfo() != null && adItemData.getAdInfo().getShowRule() != null) {
            ActivityCardState activityCardState = this.activityCards.get(activity);
            AdShowRule showRule = adItemData.getAdInfo().getShowRule();
            // A show count or interval of zero or less leaves the card content unset, so
            // showOverlay never gets content to add.
            if (activityCardState != null && showRule.getShowCount() > 0 && showRule.getShowInterval() > 0) {
                activityCardState.setDelay(showRule.getShowInterval());
                activityCardState.setCardContent(cardContentView);
                // First tick after one second; the handler reschedules itself until the count
                // reaches the max count.
                sendDelayedMessage(activity, 2, 1000);
            }
        }
    }

    /**
     * 更新小卡片状态
     */
    void updateCardState(Activity activity, int state, SmallCardView newCard) {
        if (hasCard(activity)) {
            ActivityCardState activityCardState = this.activityCards.get(activity);
            if (activityCardState != null) {
                // State 1 never overwrites an existing entry's state, so a repeated creation keeps
                // the last resume or pause value.
                if (state != 1) {
                    activityCardState.setState(state);
                }
                SmallCardView card = activityCardState.getCard();
                // Only the first non-null card is kept; later cards passed for the same activity
                // are ignored, and message 0 is posted with no delay only when a card is first
                // attached.
                if (card == null) {
                    activityCardState.setCard(newCard);
                    card = newCard;
                    if (newCard != null) {
                        sendDelayedMessage(activity, 0, 0);
                    }
                }
                if (card != null) {
                    CardContentView cardContent = activityCardState.getCardContent();
                    // Resume and pause reach the content only while it is actually visible on
                    // screen.
                    if (isCardShown(activity)) {
                        if (3 == state) {
                            cardContent.resume();
                        } else if (4 == state) {
                            cardContent.pause();
                        }
                    }
                }
            }
        } else if (1 == state) {
            // Only state 1 creates an entry, so resume or pause for an activity never registered
            // is ignored.
            this.activityCards.put(activity, new ActivityCardState(state, newCard));
        }
    }

    /**
     * 在覆层中显示小卡片
     */
    private void showOverlay(Activity activity, CardContentView cardContent, ActivityCardState cardState, int state) {
        //判断是否可以显示小卡片
        if (ActivityUtils.isActivityValid(activity) && cardContent != null && state == 3 && !isCardShown(activity) && cardState.getCount() >= cardState.getMaxCount()) {
            // Flagged before the view work, so the flag is set even if the window or content frame
            // turns out to be missing.
            cardState.setOverlayShown(true);
            CardOverlay overlay = CardOverlay.getOverlay(activity);
            // With no overlay yet, a new one is attached to the content frame at full size before
            // the card goes into its bottom slot.
            if (overlay == null) {
                //如果是空新建
                CardOverlay cardOverlay = new CardOverlay(activity);
                Window window = activity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        ViewGroup contentView = decorView.findViewById(Window.ID_ANDROID_CONTENT);
                        if (contentView != null) {
                            contentView.addView(cardOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            cardOverlay.addBottomView(cardContent);
                        }
                    }
                }
            } else if (!overlay.hasBottomContent()) {
                // An existing overlay gets the card only if its bottom slot is empty, so one
                // overlay holds at most one card.
                overlay.addBottomView(cardContent);
            }
        }
    }

    /**
     * Every message carries the activity in obj; the handler ignores messages whose activity is
     * null.
     */
    private void sendDelayedMessage(Activity activity, int what, long delayMillis) {
        Message message = new Message();
        message.obj = activity;
        message.what = what;
        this.mainHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * 判断是否能展示小卡片，时间间隔大于一定值
     */
    public boolean canShowAd(Activity activity) {
        //判断一个代码位是否存在
        if(!TextUtils.isEmpty(ConfigManager.getInstance().getCardId())) {
            // Multiplying by 1000L does the conversion in long arithmetic, so large second counts
            // do not overflow int.
            long mills = ConfigManager.getInstance().getIntervalSeconds() * 1000L;
            if (mills == 0) {
                // 等于0 则表示不限制
                return true;
            } else if (lastShowTime == 0) {
                // 等于 0 代表还未显示过广告
                return true;
            } else if (System.currentTimeMillis() - lastShowTime >= mills) {
                //如果当前时间距离上次展示时间大于一定值
                return true;
            } else if (hasCard(activity)) {
                return true;
            }
        }
        return false;
    }

}
