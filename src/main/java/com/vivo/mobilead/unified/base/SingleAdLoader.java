package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.data.AdRequestInfo;
import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.entity.AdSourceFlag;
import com.vivo.mobilead.callback.ExtendCallback;
import com.vivo.mobilead.constant.version.AdSdkVersion;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.util.CallbackBuilder;

import java.util.List;
import java.util.Map;

public class SingleAdLoader {
    private final int aType;
    private AdRequestHelper requestHelper;
    private String positionId;
    private String requestId;
    private String token;
    private List<AdItemData> ads;
    private ExtendCallback extendCallback;
    private BaseAdListener adListener;

    public SingleAdLoader(Context context, int adType, int aType, Map<String, AdRequestInfo> adRequestInfos, AdParams adParams) {
        this.aType = aType;
    }

    public void setRequestHelper(AdRequestHelper requestHelper) {
        this.requestHelper = requestHelper;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void handleAds(List<AdItemData> ads, long expire) {
        this.ads = ads;
        int price = 0;
        for (AdItemData ad : ads) {
            price = Math.max(price, ad.getPrice());
        }
        AdSourceFlag flag = ads.get(0).getSourceFlag();
        requestHelper.onLoaderReady(aType, price, flag == null ? AdSdkVersion.MAIN : String.valueOf(flag.getType()));
    }

    public void setExtendCallback(ExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }

    public void setLoadTime(long loadTime) {
        for (AdItemData ad : ads) {
            ad.setAdReadyTime(loadTime);
        }
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void notifyAdReady() {
        if (adListener != null) {
            adListener.onAdReady();
        }
        if (extendCallback != null) {
            AdItemData ad = ads.get(0);
            extendCallback.onAdResult(new CallbackBuilder().setSdkVersion(AdSdkVersion.VERSION).setSuccess(true)
                    .setAdId(ad.getAdId()).setToken(token).setShowPriority(ad.getShowPriority()).setRequestId(requestId));
        }
    }

    public void release() {
        ads = null;
        adListener = null;
        extendCallback = null;
    }
}
