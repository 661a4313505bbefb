package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.base.callback.AdRequestCallback;
import com.vivo.mobilead.unified.base.material.MaterialCallback;
import com.vivo.mobilead.util.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdLoadRequest {
    private final Context context;
    private final AdParams adParams;
    private final int adType;
    private String reqId;
    private MaterialCallback materialCallback;

    public AdLoadRequest(Context context, AdParams adParams, int adType) {
        this.context = context;
        this.adParams = adParams;
        this.adType = adType;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setMaterialCallback(MaterialCallback materialCallback) {
        this.materialCallback = materialCallback;
    }

    public void loadAd(int aType, int adStyle, int apiLevel, final boolean needGetMaterial, HashMap<String, String> extra) {
        final MaterialCallback callback = materialCallback;
        HashMap<String, String> params = new HashMap<>(extra);
        params.put("aType", String.valueOf(aType));
        params.put("adStyle", String.valueOf(adStyle));
        params.put("apiLevel", String.valueOf(apiLevel));
        TaskExecutor.submit(AdRequestBuilder.create().setRequestId(reqId).setAdType(adType).setPositionId(adParams.getPositionId())
                .setPackageName(context.getPackageName()).setTimeout(10 * 1000L).setAdCount(adParams.getAdCount()).setExtraParams(params)
                .setCallback(new AdRequestCallback() {
                    @Override
                    public void onSuccess(List<AdItemData> ads, long timeout) {
                        if (callback == null) return;
                        if (!needGetMaterial) {
                            callback.onSuccess(ads, timeout);
                            return;
                        }
                        final List<AdItemData> ready = new ArrayList<>();
                        for (AdItemData ad : ads) {
                            MaterialLoadTaskBuilder.create().setAdItemData(ad).setTimeout(timeout)
                                    .setCallback(new com.vivo.mobilead.unified.base.callback.MaterialCallback() {
                                        @Override
                                        public void onMaterialSuccess(AdItemData item) {
                                            ready.add(item);
                                        }

                                        @Override
                                        public void onMaterialFailed(AdError error) {
                                        }
                                    }).run();
                        }
                        callback.onSuccess(ready, timeout);
                    }

                    @Override
                    public void onFailed(AdError error) {
                        if (callback != null) callback.onFailed(error);
                    }
                }));
    }
}
