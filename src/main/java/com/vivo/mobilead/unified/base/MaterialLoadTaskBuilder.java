package com.vivo.mobilead.unified.base;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.http.AdHttpExecutor;
import com.vivo.mobilead.http.ApiException;
import com.vivo.mobilead.http.DownloadRequest;
import com.vivo.mobilead.unified.base.callback.MaterialCallback;

import java.util.List;

public class MaterialLoadTaskBuilder implements Runnable {
    private AdItemData adItemData;
    private long timeout;
    private MaterialCallback callback;

    public static MaterialLoadTaskBuilder create() {
        return new MaterialLoadTaskBuilder();
    }

    public MaterialLoadTaskBuilder setAdItemData(AdItemData adItemData) {
        this.adItemData = adItemData;
        return this;
    }

    public MaterialLoadTaskBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public MaterialLoadTaskBuilder setCallback(MaterialCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void run() {
        long deadline = System.currentTimeMillis() + timeout;
        List<String> materials = adItemData.getMaterialInfo() == null ? null : adItemData.getMaterialInfo().getMaterials();
        for (int i = 0; materials != null && i < materials.size(); i++) {
            String url = materials.get(i);
            try {
                if (!MaterialCache.getInstance().isCached(url)) {
                    new AdHttpExecutor(new DownloadRequest(url, null)).doRequest();
                }
                if (System.currentTimeMillis() > deadline) {
                    throw new ApiException(40213, "material timeout");
                }
            } catch (ApiException e) {
                callback.onMaterialFailed(new AdError(e.getCode(), e.getMessage(), adItemData.getRequestId(),
                        adItemData.getToken(), adItemData.getShowPriority()));
                return;
            }
        }
        callback.onMaterialSuccess(adItemData);
    }
}
