package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.io.File;

public abstract class ImageLoadCallback {
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFileLoaded(String url, byte[] fileByte, File file) {
    }

    public void onFailed(VivoAdError vivoAdError) {
    }
}
