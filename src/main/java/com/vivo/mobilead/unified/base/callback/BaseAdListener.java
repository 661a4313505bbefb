package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface BaseAdListener {
    void onAdFailed(VivoAdError error);

    void onAdReady();
}
