package com.vivo.ad.model;

public class AdShowRule {
    private final int showCount;
    private final int showInterval;

    public AdShowRule(int showCount, int showInterval) {
        this.showCount = showCount;
        this.showInterval = showInterval;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getShowInterval() {
        return showInterval;
    }
}
