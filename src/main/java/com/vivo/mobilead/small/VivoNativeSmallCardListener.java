package com.vivo.mobilead.small;

public interface VivoNativeSmallCardListener {
    void onAdClose();
}
