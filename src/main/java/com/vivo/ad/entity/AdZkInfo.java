package com.vivo.ad.entity;

import org.json.JSONObject;

public class AdZkInfo extends AdDownloadInfo {
    AdZkInfo(JSONObject o) {
        super(o);
    }
}
