package com.vivo.ad.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdItemData {
    private final String token;
    private final String requestId;
    private final String adId;
    private final int codeId;
    private final Integer showPriority;
    private final int adType;
    private final int price;
    private final String priceLevel;
    private final AdInfo adInfo;
    private final AdDownloadInfo activeButton;
    private final AdDownloadInfo backupActiveButton;
    private final AdDownloadInfo extraActiveButton;
    private final AdDynamicConfig dynamicConfig;
    private final AdZkInfo zkInfo;
    private final AdLandingPage landingPage;
    private final List<String> footerImages;
    private final AdConfig adConfig = new AdConfig();
    private final AdSourceFlag sourceFlag;
    private final AdMaterialInfo materialInfo;
    private String wxAppId;
    private long adReadyTime;

    public AdItemData(JSONObject o) {
        token = o.optString("token");
        requestId = o.optString("requestId");
        adId = o.optString("adId");
        codeId = o.optInt("codeId");
        showPriority = o.optInt("showPriority");
        adType = o.optInt("adType");
        price = o.optInt("price");
        priceLevel = o.optString("priceLevel");
        JSONObject info = o.optJSONObject("adInfo");
        adInfo = info == null ? null : new AdInfo(info);
        activeButton = AdDownloadInfo.of(o.optJSONObject("activeButton"));
        backupActiveButton = AdDownloadInfo.of(o.optJSONObject("backupActiveButton"));
        extraActiveButton = AdDownloadInfo.of(o.optJSONObject("extraActiveButton"));
        JSONObject dynamic = o.optJSONObject("dynamicConfig");
        dynamicConfig = dynamic == null ? null : new AdDynamicConfig(dynamic);
        JSONObject zk = o.optJSONObject("zkInfo");
        zkInfo = zk == null ? null : new AdZkInfo(zk);
        JSONObject landing = o.optJSONObject("landingPage");
        landingPage = landing == null ? null : new AdLandingPage(landing);
        footerImages = strings(o.optJSONArray("footerImages"));
        JSONObject flag = o.optJSONObject("sourceFlag");
        sourceFlag = flag == null ? null : new AdSourceFlag(flag);
        JSONArray materials = o.optJSONArray("materials");
        materialInfo = materials == null ? null : new AdMaterialInfo(strings(materials));
    }

    static List<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String getToken() {
        return token;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }

    public int getCodeId() {
        return codeId;
    }

    public Integer getShowPriority() {
        return showPriority;
    }

    public int getAdType() {
        return adType;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdDownloadInfo getActiveButton() {
        return activeButton;
    }

    public AdDownloadInfo getBackupActiveButton() {
        return backupActiveButton;
    }

    public AdDownloadInfo getExtraActiveButton() {
        return extraActiveButton;
    }

    public AdDynamicConfig getDynamicConfig() {
        return dynamicConfig;
    }

    public AdZkInfo getZkInfo() {
        return zkInfo;
    }

    public AdLandingPage getLandingPage() {
        return landingPage;
    }

    public List<String> getFooterImages() {
        return footerImages;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public AdSourceFlag getSourceFlag() {
        return sourceFlag;
    }

    public AdMaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public long getAdReadyTime() {
        return adReadyTime;
    }

    public void setAdReadyTime(long adReadyTime) {
        this.adReadyTime = adReadyTime;
    }
}
