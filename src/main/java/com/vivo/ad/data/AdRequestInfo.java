package com.vivo.ad.data;

public class AdRequestInfo {
    public String positionId;

    public AdRequestInfo(String positionId) {
        this.positionId = positionId;
    }
}
