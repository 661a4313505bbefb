package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.entity.AdMaterialInfo;
import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.http.AdHttpExecutor;
import com.vivo.mobilead.http.ApiException;
import com.vivo.mobilead.http.DownloadRequest;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class AdPreloadHelper {

    public static void preload(AdItemData adItemData) {
        AdMaterialInfo info = adItemData == null ? null : adItemData.getMaterialInfo();
        if (info != null && info.getMaterials() != null) {
            for (String url : info.getMaterials()) {
                download(url);
            }
        }
    }

    /**
     * Downloads the url into MaterialCache on the pool unless it is cached by then.
     */
    public static void download(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (!MaterialCache.getInstance().isCached(url)) {
                    try {
                        new AdHttpExecutor(new DownloadRequest(url, null)).doRequest();
                    } catch (ApiException e) {
                        VADLog.w("AdPreloadHelper", "download failed: " + url);
                    }
                }
            }
        });
    }
}
