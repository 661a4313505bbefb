package com.vivo.mobilead.card;

import android.view.ViewParent;

public class ActivityCardState {
    private int state;
    private SmallCardView card;
    private CardContentView cardContent;
    private int count;
    private int maxCount;
    private boolean closed;
    private boolean overlayShown;

    ActivityCardState(int state, SmallCardView card) {
        this.state = state;
        this.card = card;
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }

    SmallCardView getCard() {
        return card;
    }

    void setCard(SmallCardView card) {
        this.card = card;
    }

    CardContentView getCardContent() {
        return cardContent;
    }

    void setCardContent(CardContentView cardContent) {
        this.cardContent = cardContent;
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    /**
     * The delay in seconds: the number of one-second message-2 ticks before the card shows.
     */
    void setDelay(int seconds) {
        maxCount = seconds;
    }

    int getMaxCount() {
        return maxCount;
    }

    boolean isClosed() {
        return closed;
    }

    void setClosed(boolean closed) {
        this.closed = closed;
    }

    boolean isShown() {
        return overlayShown;
    }

    void setOverlayShown(boolean shown) {
        overlayShown = shown;
    }

    void release() {
        if (cardContent == null) {
            return;
        }
        ViewParent parent = cardContent.getParent();
        while (parent != null && !(parent instanceof CardOverlay)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            CardOverlay overlay = (CardOverlay) parent;
            overlay.removeBottomView(cardContent);
            overlay.removeIfEmpty();
        }
    }
}
