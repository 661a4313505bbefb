package com.vivo.mobilead.model;

public class MultiAdResponse {
    public String token;
    public String requestId;
    public int winnerType;
    public String winnerSource;
    public int winnerPrice;
    public String adTypeList;
    public String errorInfo;
    public long costTime;
}
