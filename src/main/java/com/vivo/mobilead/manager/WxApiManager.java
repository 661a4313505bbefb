package com.vivo.mobilead.manager;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.util.DeviceUtil;

public class WxApiManager {

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final int MIN_VERSION_CODE = 1000;

    private final Context context;

    private WxApiManager(Context context) {
        this.context = context;
    }

    public static WxApiManager getInstance(Context context) {
        return new WxApiManager(context);
    }

    public boolean isApiSupported(String appId) {
        return !TextUtils.isEmpty(appId) && DeviceUtil.getAppVersionCode(context, WX_PACKAGE) >= MIN_VERSION_CODE;
    }
}
