package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private String sourceAppend;
    private String wxAppId;
    private int floorPrice;
    private int adCount = 1;

    public AdParams(String positionId) {
        this.positionId = positionId;
    }

    public AdParams setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public AdParams setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public AdParams setFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public AdParams setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getAdCount() {
        return adCount;
    }
}
