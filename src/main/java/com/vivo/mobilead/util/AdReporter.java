package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.entity.AdItemData;
import com.vivo.mobilead.http.AdHttpExecutor;
import com.vivo.mobilead.http.ApiException;
import com.vivo.mobilead.http.HttpResponse;
import com.vivo.mobilead.http.RequestConfig;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {

    private static final String TAG = "AdReporter";

    public static void reportLink(String token, String posId, String resolution, String codeId, String union, String reqId,
                                  String materialType, String adId, String code, String renderType, String uiVersion, String adType) {
        send("link", "token", token, "posId", posId, "resolution", resolution, "codeId", codeId, "union", union, "reqId", reqId,
                "materialType", materialType, "adId", adId, "code", code, "renderType", renderType, "uiVersion", uiVersion, "adType", adType);
    }

    public static void reportMaterialFailed(String posId, String resolution, String codeId, String union, String reqId, String adId,
                                            String code, String renderType, String uiVersion, String adType) {
        send("materialFailed", "posId", posId, "resolution", resolution, "codeId", codeId, "union", union, "reqId", reqId,
                "adId", adId, "code", code, "renderType", renderType, "uiVersion", uiVersion, "adType", adType);
    }

    /**
     * Sends an event with key/value pairs; an AdItemData value stands for its adId, token and requestId.
     */
    public static void send(String event, Object... kv) {
        Map<String, String> map = new HashMap<>();
        map.put("event", event);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof AdItemData) {
                AdItemData ad = (AdItemData) v;
                map.put("adId", ad.getAdId());
                map.put("token", ad.getToken());
                map.put("requestId", ad.getRequestId());
            } else {
                map.put((String) kv[i], v == null ? "" : String.valueOf(v));
            }
        }
        send(map);
    }

    public static void send(final Map<String, String> map) {
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                final String reportUrl = ConfigManager.getInstance().getReportServerUrl();
                if (TextUtils.isEmpty(reportUrl)) {
                    return;
                }
                try {
                    new AdHttpExecutor(new RequestConfig() {
                        {
                            url = reportUrl;
                            method = 2;
                            params = map;
                        }

                        @Override
                        public Object parseResponse(HttpResponse response) {
                            return "";
                        }
                    }).doRequest();
                } catch (ApiException e) {
                    VADLog.e(TAG, "report " + map.get("event") + " failed", e);
                }
            }
        });
    }
}
