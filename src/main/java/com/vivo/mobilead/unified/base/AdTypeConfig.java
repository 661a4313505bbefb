package com.vivo.mobilead.unified.base;

public class AdTypeConfig {
    public int type;
    private final boolean template;
    private final int timeout;

    public AdTypeConfig(int type, boolean template, int timeout) {
        this.type = type;
        this.template = template;
        this.timeout = timeout;
    }

    public boolean isTemplate() {
        return template;
    }

    public int getTimeout() {
        return timeout;
    }
}
