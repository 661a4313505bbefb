// Stand-in for the template engine.
package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

public class ImageLoader {
    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);
        void onImageLoadSuccess(Drawable drawable);
        void onImageLoadSuccess(byte[] bytes, File file);
        void onImageLoadFailed();
    }

    public abstract static class DefaultImageLoaderAdapter {
        public abstract boolean checkExist(String url, ViewBase view);
        public abstract void getBitmap(boolean cacheOnly, String url, ViewBase view, int width, int height, Listener listener);
        public abstract void getBlurBitmap(Bitmap src, ViewBase view, float scale, int radius, Listener listener);
    }
}
