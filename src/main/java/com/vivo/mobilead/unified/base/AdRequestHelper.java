package com.vivo.mobilead.unified.base;

import com.vivo.ad.data.AdRequestInfo;
import com.vivo.mobilead.model.MultiAdResponse;
import com.vivo.mobilead.util.TaskExecutor;

import java.util.Map;

public class AdRequestHelper implements Runnable {
    private final String requestId;
    private final long startTime = System.currentTimeMillis();
    private final StringBuilder adTypes = new StringBuilder();
    private AdCallback adCallback;
    private int adCount;
    private int answered;
    private boolean done;
    private int winnerType;
    private int winnerPrice;
    private String winnerSource;

    public AdRequestHelper(Map<String, AdRequestInfo> adRequestInfos, String requestId, String positionId) {
        this.requestId = requestId;
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public synchronized void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void onLoaderReady(int type, int price, String source) {
        synchronized (this) {
            if (done) return;
            if (answered == 0 || price > winnerPrice) {
                winnerType = type;
                winnerPrice = price;
                winnerSource = source;
            }
            adTypes.append(answered++ == 0 ? "" : ",").append(type);
            if (answered < adCount) return;
            done = true;
        }
        TaskExecutor.cancelTimeout(this);
        respond();
    }

    /** A request that failed before its timeout was posted must not time out later. */
    public synchronized void cancel() {
        done = true;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (done) return;
            done = true;
        }
        if (answered == 0) {
            adCallback.onError(40213, "timeout");
        } else {
            respond();
        }
    }

    private void respond() {
        MultiAdResponse response = new MultiAdResponse();
        response.requestId = requestId;
        response.winnerType = winnerType;
        response.winnerSource = winnerSource;
        response.winnerPrice = winnerPrice;
        response.adTypeList = adTypes.toString();
        response.errorInfo = "";
        response.costTime = System.currentTimeMillis() - startTime;
        adCallback.onResponse(response);
        adCallback.onAdSelected(winnerType);
    }
}
