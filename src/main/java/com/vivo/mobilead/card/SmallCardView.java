package com.vivo.mobilead.card;

import android.app.Activity;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.callback.AdRequestCallback;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.util.List;

public class SmallCardView {
    private static final String TAG = "SmallCardView";
    private final Activity activity;

    SmallCardView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the pool thread (message 0), so the request runs here directly.
     */
    void show() {
        final SmallCardManager manager = SmallCardManager.getInstance();
        AdRequestBuilder.create().setRequestId(IdGenerator.createRequestId()).setAdType(9).setPositionId(manager.posId)
                .setPackageName(activity.getPackageName()).setTimeout(5000).setAdCount(1)
                .setCallback(new AdRequestCallback() {
                    @Override
                    public void onSuccess(List<AdItemData> ads, long timeout) {
                        if (ads == null || ads.isEmpty()) {
                            VADLog.w(TAG, "no card ad");
                            return;
                        }
                        AdItemData item = ads.get(0);
                        ThreadUtil.post(() -> manager.bindAd(activity, new CardContentView(activity, item), item));
                    }

                    @Override
                    public void onFailed(AdError error) {
                        VADLog.e(TAG, "card ad failed: " + error.getErrorCode() + " " + error.getErrorMsg());
                    }
                }).run();
    }
}
