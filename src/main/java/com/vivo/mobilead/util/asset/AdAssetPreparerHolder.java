package com.vivo.mobilead.util.asset;

import com.vivo.ad.entity.AdDynamicConfig;
import com.vivo.ad.entity.AdItemData;
import com.vivo.mobilead.util.AdPreloadHelper;

public class AdAssetPreparerHolder {

    /**
     * Fetches the template bin file (named by its URL) that the dynamic config needs.
     */
    public static void prepare(AdItemData adItemData) {
        AdDynamicConfig config = adItemData.getDynamicConfig();
        if (config != null) {
            AdPreloadHelper.download(config.getBinName());
        }
    }
}
