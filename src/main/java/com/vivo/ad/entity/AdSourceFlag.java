package com.vivo.ad.entity;

import org.json.JSONObject;

public class AdSourceFlag {
    private final int type;

    AdSourceFlag(JSONObject o) {
        type = o.optInt("type");
    }

    public int getType() {
        return type;
    }
}
