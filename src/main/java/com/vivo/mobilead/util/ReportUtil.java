package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.report.ReportEventType;

import java.util.List;

public class ReportUtil {

    public static void reportMoreRequest(String adType, String sources, String reqId, String posId, int reqType, String source,
                                         boolean multi, String extra) {
        AdReporter.send("moreRequest", "adType", adType, "sources", sources, "reqId", reqId, "posId", posId, "reqType", reqType,
                "source", source, "multi", multi, "extra", extra);
    }

    public static void reportMoreResponse(String adType, String reqId, String winnerType, String winnerSource, int winnerPrice,
                                          String token, String adTypes, String errors, long cost, boolean multi) {
        AdReporter.send("moreResponse", "adType", adType, "reqId", reqId, "winnerType", winnerType, "winnerSource", winnerSource,
                "winnerPrice", winnerPrice, "token", token, "adTypes", adTypes, "errors", errors, "cost", cost, "multi", multi);
    }

    public static void reportZkDownLoad(AdItemData ad, String adType, String token, long size, long cost, String type, int status) {
        AdReporter.send("zkDownload", "ad", ad, "adType", adType, "token", token, "size", size, "cost", cost, "type", type, "status", status);
    }

    public static void reportStyleDownload(String adType, AdItemData ad, int status, int reason, String msg) {
        AdReporter.send("styleDownload", "adType", adType, "ad", ad, "status", status, "reason", reason, "msg", msg);
    }

    public static void reportStyleLoad(String adType, AdItemData ad, int status, int reason, String msg) {
        AdReporter.send("styleLoad", "adType", adType, "ad", ad, "status", status, "reason", reason, "msg", msg);
    }

    public static void reportApplist() {
        Context c = VivoAdHelper.from().getContext();
        if (c != null) {
            AdReporter.send("applist", "pkg", c.getPackageName(), "version", DeviceUtil.getAppVersionCode(c, c.getPackageName()));
        }
    }

    public static void reportAdRequest(String adType, String reqId, String posId, String sourceAppend, int orientation, int materialType,
                                       int reqType, int uiVersion, int renderType, int renderStyle, int floorPrice, int sdkVersion, boolean bidding) {
        AdReporter.send("request", "adType", adType, "reqId", reqId, "posId", posId, "sourceAppend", sourceAppend, "orientation", orientation,
                "materialType", materialType, "reqType", reqType, "uiVersion", uiVersion, "renderType", renderType, "renderStyle", renderStyle,
                "floorPrice", floorPrice, "sdkVersion", sdkVersion, "bidding", bidding);
    }

    public static void reportAdRequestFailed(AdError error, String posId, String sourceAppend, String adType, int orientation, int reqType,
                                             int uiVersion, int renderType, Integer sdkVersion, int materialType, boolean bidding) {
        AdReporter.send("requestFailed", "code", error.getErrorCode(), "msg", error.getErrorMsg(), "reqId", error.getRequestId(),
                "token", error.getToken(), "posId", posId, "sourceAppend", sourceAppend, "adType", adType, "orientation", orientation,
                "reqType", reqType, "uiVersion", uiVersion, "renderType", renderType, "sdkVersion", sdkVersion,
                "materialType", materialType, "bidding", bidding);
    }

    public static void reportAdRequestSuccess(List<AdItemData> ads, String adType, String sourceAppend, int orientation, int reqType,
                                              int uiVersion, int sdkVersion, int materialType, boolean bidding) {
        AdReporter.send("requestSuccess", "ad", ads.isEmpty() ? null : ads.get(0), "count", ads.size(), "adType", adType,
                "sourceAppend", sourceAppend, "orientation", orientation, "reqType", reqType, "uiVersion", uiVersion,
                "sdkVersion", sdkVersion, "materialType", materialType, "bidding", bidding);
    }

    public static void reportMaterialRequest(String adType, AdItemData ad, String reqId, long start, int status) {
        AdReporter.send("material", "adType", adType, "ad", ad, "reqId", reqId, "cost", System.currentTimeMillis() - start, "status", status);
    }

    public static void reportAdThirdPartyEvent(AdItemData ad, ReportEventType type, String sourceAppend, String extra) {
        AdReporter.send("thirdParty", "ad", ad, "type", type, "sourceAppend", sourceAppend, "extra", extra);
    }
}
