package com.vivo.mobilead.http;

public interface DownloadCallback<T> {
    void onSuccess(T result);
}
