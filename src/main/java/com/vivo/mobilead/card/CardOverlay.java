/*
 * Hosts small-card views in a full-screen layer placed over an activity's content frame.
 * Construction builds two stacked full-size containers: one for full-screen ad views and one for a
 * card anchored to the bottom. The add methods put a view in its container and recompute which
 * containers are visible; the remove methods only detach the view. removeIfEmpty drops the overlay
 * from its parent once both containers are empty, and getOverlay finds an overlay already attached
 * to an activity so callers reuse it instead of stacking a second one.
 */
package com.vivo.mobilead.card;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.vivo.mobilead.widget.CardFrameLayout;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.widget.fullscreen.FullScreenAdView;
import com.vivo.mobilead.util.ActivityUtils;

/**
 * 小卡片全屏覆层
 */
public class CardOverlay extends CardFrameLayout {

    /**
     * Receives FullScreenAdView children sized to fill the overlay; it is added first, so it is
     * drawn beneath the bottom container.
     */
    private CardFrameLayout fullScreenContainer;
    /**
     * Added after fullScreenContainer, so a FrameLayout draws it on top and offers it touches
     * first; the card itself is bottom-gravity inside this full-size container.
     */
    private CardFrameLayout bottomContainer;

    public CardOverlay(@NonNull Context context) {
        // Chains through the two-argument constructor to the three-argument one, which is the only
        // place initViews runs.
        this(context, null);
    }

    /**
     * Creates both containers; must run after the superclass constructor because addView needs an
     * initialised ViewGroup.
     */
    private void initViews(Context context) {
        fullScreenContainer = new CardFrameLayout(context);
        addView(fullScreenContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bottomContainer = new CardFrameLayout(context);
        addView(bottomContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Each container with no children is set to GONE so it takes no layout space and receives no
     * touches; a container that has children again is made VISIBLE again.
     */
    private void updateVisibility() {
        fullScreenContainer.setVisibility(hasFullScreenContent() ? VISIBLE : GONE);
        bottomContainer.setVisibility(hasBottomContent() ? VISIBLE : GONE);
    }

    /**
     * True when at least one full-screen view is attached; also drives updateVisibility and
     * removeIfEmpty.
     */
    public boolean hasFullScreenContent() {
        return fullScreenContainer.getChildCount() != 0;
    }

    public boolean hasBottomContent() {
        return bottomContainer.getChildCount() != 0;
    }

    /**
     * These four getters return coordinates held by the CardFrameLayout superclass, not fields set
     * in this class.
     */
    public int getClickUpX() {
        return clickUpX;
    }

    public int getClickUpY() {
        return clickUpY;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    /**
     * A null argument adds nothing but still refreshes container visibility.
     */
    public void addFullScreenView(FullScreenAdView fullScreenAdView) {
        if (fullScreenAdView != null) {
            fullScreenContainer.addView(fullScreenAdView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateVisibility();
    }

    /**
     * Only detaches the view; callers that want the overlay gone afterwards call removeIfEmpty.
     */
    public void removeFullScreenView(FullScreenAdView fullScreenAdView) {
        if (fullScreenAdView != null) {
            fullScreenContainer.removeView(fullScreenAdView);
        }
    }

    /**
     * The card spans the full width, takes its own height and lies at the bottom of the screen.
     */
    public void addBottomView(CardContentView cardContent) {
        if (cardContent != null) {
            bottomContainer.addView(cardContent, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        updateVisibility();
    }

    public void removeBottomView(CardContentView cardContent) {
        if (cardContent != null) {
            bottomContainer.removeView(cardContent);

        }
    }

    /**
     * Detaches only when both containers are empty and the parent is a ViewGroup; an unattached
     * overlay is left as is.
     */
    public void removeIfEmpty() {
        if (!hasFullScreenContent() && !hasBottomContent()) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
        }
    }

    /**
     * Searches only the direct children of the content frame and returns the first CardOverlay
     * found; returns null for an invalid activity, a missing window, decor view or content frame,
     * or when no overlay is attached.
     */
    public static CardOverlay getOverlay(Activity activity) {
        if (ActivityUtils.isActivityValid(activity)) {
            Window contextWindow = activity.getWindow();
            if (contextWindow != null) {
                View decorView = contextWindow.getDecorView();
                if (decorView != null) {
                    ViewGroup contentView = decorView.findViewById(Window.ID_ANDROID_CONTENT);
                    if (contentView != null) {
                        for (int i = 0; i < contentView.getChildCount(); i++) {
                            View child = contentView.getChildAt(i);
                            if (child instanceof CardOverlay) {
                                return (CardOverlay) child;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public CardOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so both containers exist before any other method can be called.
     */
    public CardOverlay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
