package com.vivo.mobilead.unified.exitFloat;

import android.text.TextUtils;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.callback.AdRequestCallback;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.TaskExecutor;

import java.util.List;

public class UnifiedVivoExitFloadAdManager implements AdRequestCallback {

    private static final UnifiedVivoExitFloadAdManager INSTANCE = new UnifiedVivoExitFloadAdManager();

    private boolean loading;
    private AdItemData adItemData;

    public static UnifiedVivoExitFloadAdManager from() {
        return INSTANCE;
    }

    public synchronized void loadAd() {
        String positionId = ConfigManager.getPreferences().getString("exit_float_position", "");
        if (TextUtils.isEmpty(positionId) || loading || adItemData != null) {
            return;
        }
        loading = true;
        TaskExecutor.submit(AdRequestBuilder.create().setRequestId(IdGenerator.createRequestId()).setAdType(9)
                .setPositionId(positionId).setAdCount(1).setCallback(this));
    }

    @Override
    public synchronized void onSuccess(List<AdItemData> ads, long timeout) {
        loading = false;
        if (!ads.isEmpty()) {
            adItemData = ads.get(0);
        }
    }

    @Override
    public synchronized void onFailed(AdError error) {
        loading = false;
    }
}
