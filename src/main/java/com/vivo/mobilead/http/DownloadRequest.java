package com.vivo.mobilead.http;

import com.vivo.mobilead.cache.MaterialCache;

import java.io.File;

public class DownloadRequest extends RequestConfig {
    private final DownloadCallback<File> callback;

    public DownloadRequest(String url, DownloadCallback<File> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Object parseResponse(HttpResponse response) throws Exception {
        return MaterialCache.getInstance().save(url, response.getInputStream());
    }

    @Override
    public void handleResult(Object result) {
        if (callback != null) {
            callback.onSuccess((File) result);
        }
    }
}
