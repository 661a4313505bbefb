package com.vivo.mobilead.http;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public abstract class RequestConfig {
    protected String url;
    protected int method = 1;
    protected Map<String, String> params;
    protected final Map<String, String> headers = new HashMap<>();
    protected String charset = "UTF-8";
    protected boolean encrypted;
    protected boolean keyReady;

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getCharset() {
        return charset;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isKeyReady() {
        return keyReady;
    }

    public void applyHeaders(HttpURLConnection connection) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    public abstract Object parseResponse(HttpResponse response) throws Exception;

    public void handleResult(Object result) {
    }
}
