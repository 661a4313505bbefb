package com.vivo.ad.entity;

import com.vivo.ad.model.AdShowRule;

import org.json.JSONObject;

public class AdInfo {
    private final AdShowRule showRule;

    AdInfo(JSONObject o) {
        JSONObject rule = o.optJSONObject("showRule");
        showRule = rule == null ? null : new AdShowRule(rule.optInt("showCount"), rule.optInt("showInterval"));
    }

    public AdShowRule getShowRule() {
        return showRule;
    }
}
