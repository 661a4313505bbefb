package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.vivo.ad.data.AdRequestInfo;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.callback.ExtendCallback;
import com.vivo.mobilead.constant.version.AdSdkVersion;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.SingleAdLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class DeviceUtil {

    private static volatile HostInterface hostInterface;

    public static String getAdTypeName(int adType) {
        switch (adType) {
            case 2:
                return "splash";
            case 3:
                return "banner";
            case 5:
                return "interstitial";
            case 51:
                return "native";
            case 52:
                return "reward_video";
            case 54:
                return "fullscreen_video";
            default:
                return String.valueOf(adType);
        }
    }

    public static String getDeviceInfo() {
        return Build.MODEL + "," + Build.BRAND + "," + Build.VERSION.RELEASE;
    }

    public static int getAppVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * @return 1 portrait, 2 landscape
     */
    public static int getOrientation() {
        Context context = VivoAdHelper.from().getContext();
        return context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public static HostInterface getHostInterface() {
        return hostInterface;
    }

    /**
     * Called by an app that loads this library as a plugin.
     */
    public static void setHostInterface(HostInterface host) {
        hostInterface = host;
    }

    public static boolean needLifecycleMonitor() {
        return !AppLifecycleMonitor.getInstance().isRegistered();
    }

    public static void releaseLoaders(Map<Integer, SingleAdLoader> loaders) {
        for (SingleAdLoader loader : loaders.values()) {
            loader.release();
        }
        loaders.clear();
    }

    public static void notifyWinner(SingleAdLoader loader, ExtendCallback callback) {
        if (callback != null) {
            callback.onAdResult(new CallbackBuilder().setSdkVersion(AdSdkVersion.VERSION).setSuccess(true).setToken(loader.getToken()));
        }
    }

    public static String buildRequestExtra(int adType, Map<String, String> extra, AdRequestInfo reflect, AdRequestInfo jsonParse,
                                           AdRequestInfo extraInfo) {
        JSONObject json = new JSONObject(extra);
        try {
            json.put("adType", adType);
            json.put(AdSdkVersion.REFLECT, reflect == null ? null : reflect.positionId);
            json.put(AdSdkVersion.JSON_PARSE, jsonParse == null ? null : jsonParse.positionId);
            json.put(AdSdkVersion.EXTRA, extraInfo == null ? null : extraInfo.positionId);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
