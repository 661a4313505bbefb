package com.vivo.mobilead.unified.base.dynamic;

import com.vivo.ad.entity.AdItemData;

public class DynamicCondition {
    private AdItemData adItemData;
    private String styleConfig;

    public void setAdItemData(AdItemData adItemData) {
        this.adItemData = adItemData;
    }

    public void setStyleConfig(String styleConfig) {
        this.styleConfig = styleConfig;
    }
}
