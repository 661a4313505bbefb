package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.http.AdHttpExecutor;
import com.vivo.mobilead.http.ApiException;
import com.vivo.mobilead.http.DownloadRequest;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

public class ImageDownloader {
    private static final ImageDownloader INSTANCE = new ImageDownloader();

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, final ImageLoadCallback callback) {
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                MaterialCache cache = MaterialCache.getInstance();
                try {
                    if (!cache.isCached(url)) {
                        new AdHttpExecutor(new DownloadRequest(url, null)).doRequest();
                    }
                    if (url.endsWith(".gif")) {
                        callback.onFileLoaded(url, cache.getGifBytes(url), cache.getGifFile(url));
                        return;
                    }
                    Bitmap bitmap = cache.getBitmap(url, 1);
                    if (bitmap == null) {
                        throw new ApiException(40214, "image decode failed");
                    }
                    callback.onBitmapLoaded(url, bitmap);
                } catch (Exception e) {
                    callback.onFailed(new VivoAdError(e instanceof ApiException ? ((ApiException) e).getCode() : 40214, e.getMessage()));
                }
            }
        });
    }
}
