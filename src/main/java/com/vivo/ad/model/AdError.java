package com.vivo.ad.model;

public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private final String token;
    private final Integer showPriority;
    private String adId;

    public AdError(int errorCode, String errorMsg, String requestId, String token, Integer showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public Integer getShowPriority() {
        return showPriority;
    }

    public String getADID() {
        return adId;
    }
}
