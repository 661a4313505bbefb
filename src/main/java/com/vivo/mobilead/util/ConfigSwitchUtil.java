package com.vivo.mobilead.util;

import com.vivo.mobilead.constant.version.AdSdkVersion;
import com.vivo.mobilead.manager.ConfigManager;

public class ConfigSwitchUtil {
    public static boolean isReflectEnabled() {
        return ConfigManager.getInstance().isSourceEnabled(AdSdkVersion.REFLECT);
    }

    public static boolean isJsonParseEnabled() {
        return ConfigManager.getInstance().isSourceEnabled(AdSdkVersion.JSON_PARSE);
    }

    public static boolean isExtraParamEnabled() {
        return ConfigManager.getInstance().isSourceEnabled(AdSdkVersion.EXTRA);
    }
}
