package com.vivo.ad.entity;

import java.util.List;

public class AdMaterialInfo {
    private final List<String> materials;

    AdMaterialInfo(List<String> materials) {
        this.materials = materials;
    }

    public List<String> getMaterials() {
        return materials;
    }
}
