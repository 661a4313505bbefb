package com.vivo.mobilead.manager;

import com.vivo.ad.entity.AdItemData;

public class AdLoadManager {

    private static final AdLoadManager INSTANCE = new AdLoadManager();

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Dynamic templates are the ones that show the extra button.
     */
    public boolean shouldDownloadExtraButton(AdItemData adItemData) {
        return adItemData.getDynamicConfig() != null;
    }
}
