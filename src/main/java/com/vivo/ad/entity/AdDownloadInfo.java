package com.vivo.ad.entity;

import org.json.JSONObject;

public class AdDownloadInfo {
    public final boolean needDownload;
    private final String url;

    AdDownloadInfo(JSONObject o) {
        needDownload = o.optBoolean("needDownload");
        url = o.optString("url");
    }

    static AdDownloadInfo of(JSONObject o) {
        return o == null ? null : new AdDownloadInfo(o);
    }

    public boolean needDownload() {
        return needDownload;
    }

    public String getUrl() {
        return url;
    }
}
