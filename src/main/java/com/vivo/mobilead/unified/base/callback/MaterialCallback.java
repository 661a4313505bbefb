package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdError;

public interface MaterialCallback {
    void onMaterialSuccess(AdItemData adItemData);

    void onMaterialFailed(AdError adError);
}
