package com.vivo.ad.entity;

public class AdConfig {
    private int renderType;

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }
}
