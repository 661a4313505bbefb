package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdError;

import java.util.List;

public interface AdRequestCallback {
    void onSuccess(List<AdItemData> ads, long timeout);

    void onFailed(AdError error);
}
