package com.vivo.ad.entity;

import org.json.JSONObject;

public class AdLandingPage {
    private final AdDownloadInfo extraData;

    AdLandingPage(JSONObject o) {
        extraData = AdDownloadInfo.of(o.optJSONObject("extraData"));
    }

    public AdDownloadInfo getExtraData() {
        return extraData;
    }
}
