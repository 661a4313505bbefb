package com.vivo.mobilead.unified.base.factory;

import android.content.Context;

import com.vivo.ad.data.AdRequestInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.SingleAdLoader;

import java.util.Map;

public class SingleAdLoaderFactory {
    public static SingleAdLoader create(Context context, int adType, int aType, Map<String, AdRequestInfo> adRequestInfos, AdParams adParams) {
        switch (aType) {
            case 2:
            case 3:
            case 5:
            case 9:
            case 51:
            case 52:
            case 54:
                return new SingleAdLoader(context, adType, aType, adRequestInfos, adParams);
            default:
                return null;
        }
    }
}
