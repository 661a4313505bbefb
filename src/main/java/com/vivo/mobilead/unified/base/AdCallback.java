package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.MultiAdResponse;

public interface AdCallback {
    void onResponse(MultiAdResponse response);

    void onError(int code, String msg);

    void onAdSelected(Integer adType);
}
