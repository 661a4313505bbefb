package com.vivo.mobilead.http;

import com.vivo.mobilead.cache.MaterialCache;

import java.io.File;

public class ZkDownloadRequest extends RequestConfig {
    private final DownloadCallback<Result> callback;

    public ZkDownloadRequest(String url, DownloadCallback<Result> callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Object parseResponse(HttpResponse response) throws Exception {
        File file = MaterialCache.getInstance().save(url, response.getInputStream());
        Result result = new Result();
        result.size = file.length();
        result.path = file.getPath();
        return result;
    }

    @Override
    public void handleResult(Object result) {
        if (callback != null) {
            callback.onSuccess((Result) result);
        }
    }

    public static class Result {
        public long size;
        public String path;
    }
}
