package com.vivo.mobilead.callback;

import com.vivo.mobilead.util.CallbackBuilder;

public interface ExtendCallback {
    void onAdResult(CallbackBuilder builder);
}
