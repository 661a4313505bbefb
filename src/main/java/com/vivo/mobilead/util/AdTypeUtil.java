package com.vivo.mobilead.util;

import com.vivo.ad.entity.AdItemData;

public class AdTypeUtil {

    public static int getAdType(AdItemData adItemData) {
        return adItemData.getAdType();
    }
}
