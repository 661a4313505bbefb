package com.vivo.ad.entity;

import org.json.JSONObject;

import java.util.List;

public class AdDynamicConfig {
    private final AdDownloadInfo activeButton;
    private final AdDownloadInfo secondActiveButton;
    private final List<String> footerImages;
    private final String styleData;
    private final String dynamicConfigValue;
    private final String styleConfig;
    private final long timeout;
    private final String binName;
    private final String containerId;
    private int orientation;
    private boolean rendered;

    AdDynamicConfig(JSONObject o) {
        activeButton = AdDownloadInfo.of(o.optJSONObject("activeButton"));
        secondActiveButton = AdDownloadInfo.of(o.optJSONObject("secondActiveButton"));
        footerImages = AdItemData.strings(o.optJSONArray("footerImages"));
        styleData = o.optString("styleData", null);
        dynamicConfigValue = o.optString("dynamicConfigValue");
        styleConfig = o.optString("styleConfig");
        timeout = o.optLong("timeout");
        binName = o.optString("binName");
        containerId = o.optString("containerId");
    }

    public AdDownloadInfo getActiveButton() {
        return activeButton;
    }

    public AdDownloadInfo getSecondActiveButton() {
        return secondActiveButton;
    }

    public List<String> getFooterImages() {
        return footerImages;
    }

    public String getStyleData() {
        return styleData;
    }

    public String getDynamicConfigValue() {
        return dynamicConfigValue;
    }

    public String getStyleConfig() {
        return styleConfig;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getBinName() {
        return binName;
    }

    public String getContainerId() {
        return containerId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }
}
