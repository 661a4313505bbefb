package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigManager {
    public static final String KEY_CARD_ID = "card_id";
    public static final String KEY_CARD_INTERVAL = "card_interval";
    public static final String KEY_AD_SERVER_URL = "ad_server_url";
    public static final String KEY_REPORT_SERVER_URL = "report_server_url";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        return VivoAdHelper.from().getContext().getSharedPreferences("vivo_ad_config", Context.MODE_PRIVATE);
    }

    public String getCardId() {
        return getPreferences().getString(KEY_CARD_ID, "");
    }

    public int getIntervalSeconds() {
        return getPreferences().getInt(KEY_CARD_INTERVAL, 0);
    }

    public String getAdServerUrl() {
        return getPreferences().getString(KEY_AD_SERVER_URL, "");
    }

    public String getReportServerUrl() {
        return getPreferences().getString(KEY_REPORT_SERVER_URL, "");
    }

    public boolean isSourceEnabled(String source) {
        return getPreferences().getBoolean("switch_" + source, false);
    }

    public String getSourcePositionId(String source) {
        return getPreferences().getString("position_" + source, "");
    }
}
