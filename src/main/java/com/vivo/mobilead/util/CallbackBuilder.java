package com.vivo.mobilead.util;

public class CallbackBuilder {
    public Integer sdkVersion;
    public boolean success;
    public String adId;
    public String token;
    public Integer showPriority;
    public String requestId;
    public int errorCode;
    public String errorMsg;

    public CallbackBuilder setSdkVersion(Integer sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public CallbackBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public CallbackBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public CallbackBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public CallbackBuilder setShowPriority(Integer showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public CallbackBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public CallbackBuilder setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public CallbackBuilder setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
