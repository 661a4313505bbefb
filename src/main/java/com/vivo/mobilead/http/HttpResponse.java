package com.vivo.mobilead.http;

import java.io.InputStream;
import java.util.Map;

public class HttpResponse {
    private final InputStream inputStream;
    private final Map<String, String> headers;

    public HttpResponse(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
