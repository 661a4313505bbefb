package com.vivo.mobilead.unified.base;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.http.AdHttpExecutor;
import com.vivo.mobilead.http.ApiException;
import com.vivo.mobilead.http.HttpResponse;
import com.vivo.mobilead.http.HttpUtils;
import com.vivo.mobilead.http.RequestConfig;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.unified.base.callback.AdRequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequestBuilder extends RequestConfig implements Runnable {
    private String requestId;
    private long timeout;
    private AdRequestCallback callback;

    private AdRequestBuilder() {
        method = 2;
        params = new HashMap<>();
    }

    public static AdRequestBuilder create() {
        return new AdRequestBuilder();
    }

    private AdRequestBuilder put(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public AdRequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return put("requestId", requestId);
    }

    public AdRequestBuilder setAdType(int adType) {
        return put("adType", adType);
    }

    public AdRequestBuilder setMaterialType(int materialType) {
        return put("materialType", materialType);
    }

    public AdRequestBuilder setPositionId(String positionId) {
        return put("positionId", positionId);
    }

    public AdRequestBuilder setPackageName(String packageName) {
        return put("packageName", packageName);
    }

    public AdRequestBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return put("timeout", timeout);
    }

    public AdRequestBuilder setRenderStyle(int renderStyle) {
        return put("renderStyle", renderStyle);
    }

    public AdRequestBuilder setSourceAppend(String sourceAppend) {
        return put("sourceAppend", sourceAppend);
    }

    public AdRequestBuilder setRenderType(int renderType) {
        return put("renderType", renderType);
    }

    public AdRequestBuilder setDeviceInfo(String deviceInfo) {
        return put("deviceInfo", deviceInfo);
    }

    public AdRequestBuilder setVideoPreload(boolean videoPreload) {
        return put("videoPreload", videoPreload);
    }

    public AdRequestBuilder setFloorPrice(int floorPrice) {
        return put("floorPrice", floorPrice);
    }

    public AdRequestBuilder setWxAppId(String wxAppId) {
        return put("wxAppId", wxAppId);
    }

    public AdRequestBuilder setWxSupportApi(boolean wxSupportApi) {
        return put("wxSupportApi", wxSupportApi);
    }

    public AdRequestBuilder setBrowserVersion(int browserVersion) {
        return put("browserVersion", browserVersion);
    }

    public AdRequestBuilder setExtraParams(Map<String, String> extraParams) {
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return this;
    }

    public AdRequestBuilder setUiVersion(int uiVersion) {
        return put("uiVersion", uiVersion);
    }

    public AdRequestBuilder setAdCount(int adCount) {
        return put("adCount", adCount);
    }

    public AdRequestBuilder setCallback(AdRequestCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Object parseResponse(HttpResponse response) throws Exception {
        return new JSONObject(HttpUtils.readString(response.getInputStream(), charset));
    }

    @Override
    public void run() {
        url = ConfigManager.getInstance().getAdServerUrl();
        JSONObject answer;
        try {
            answer = (JSONObject) new AdHttpExecutor(this).doRequest();
        } catch (ApiException e) {
            callback.onFailed(new AdError(e.getCode(), e.getMessage(), requestId, null, null));
            return;
        }
        int code = answer.optInt("code");
        if (code != 0) {
            callback.onFailed(new AdError(code, answer.optString("msg"), requestId, null, null));
            return;
        }
        List<AdItemData> ads = new ArrayList<>();
        JSONArray array = answer.optJSONArray("ads");
        for (int i = 0; array != null && i < array.length(); i++) {
            ads.add(new AdItemData(array.optJSONObject(i)));
        }
        callback.onSuccess(ads, timeout);
    }
}
