package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.data.AdRequestInfo;
import com.vivo.mobilead.callback.ExtendCallback;
import com.vivo.mobilead.constant.version.AdSdkVersion;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.util.IdGenerator;

import java.util.HashMap;

public abstract class BaseAdLoader {
    protected Context context;
    protected AdParams adParams;
    protected BaseAdListener adListener;
    protected String requestId = IdGenerator.createRequestId();
    protected String token = IdGenerator.createToken();
    protected HashMap<String, AdRequestInfo> adRequestInfos = new HashMap<>();
    protected String requestSource;
    protected ExtendCallback resultListener;

    public BaseAdLoader(Context context, AdParams adParams, BaseAdListener adListener) {
        this.context = context;
        this.adParams = adParams;
        this.adListener = adListener;
        requestSource = adParams.getSourceAppend();
        resultListener = adListener instanceof ExtendCallback ? (ExtendCallback) adListener : null;
        adRequestInfos.put(AdSdkVersion.MAIN, new AdRequestInfo(adParams.getPositionId()));
        for (String source : new String[]{AdSdkVersion.REFLECT, AdSdkVersion.JSON_PARSE, AdSdkVersion.EXTRA}) {
            String positionId = ConfigManager.getInstance().getSourcePositionId(source);
            if (!TextUtils.isEmpty(positionId)) {
                adRequestInfos.put(source, new AdRequestInfo(positionId));
            }
        }
    }

    public abstract void load(AdTypeConfig adTypeConfig);
}
