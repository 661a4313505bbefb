package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BlurUtil {

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    /**
     * Box blur of the bitmap scaled by {@code scale}: a horizontal then a vertical pass of the given radius.
     */
    public static void blur(Bitmap src, float scale, int radius, BlurCallback callback) {
        if (src == null || src.isRecycled()) {
            callback.onFailed();
            return;
        }
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        int[] px = new int[w * h];
        Bitmap.createScaledBitmap(src, w, h, true).getPixels(px, 0, w, 0, 0, w, h);
        pass(px, h, w, radius, 1, w);
        pass(px, w, h, radius, w, 1);
        callback.onSuccess(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888));
    }

    // averages each pixel over its window along `lines` lines of `len` pixels, `step` apart, lines `lineStep` apart
    private static void pass(int[] px, int lines, int len, int r, int step, int lineStep) {
        int[] out = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = px[base + k * step];
                    a += c >>> 24;
                    red += c >> 16 & 255;
                    g += c >> 8 & 255;
                    b += c & 255;
                }
                out[i] = a / n << 24 | red / n << 16 | g / n << 8 | b / n;
            }
            for (int i = 0; i < len; i++) {
                px[base + i * step] = out[i];
            }
        }
    }
}
