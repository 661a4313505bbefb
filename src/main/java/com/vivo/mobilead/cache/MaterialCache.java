package com.vivo.mobilead.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class MaterialCache {
    private static final MaterialCache INSTANCE = new MaterialCache();

    public static MaterialCache getInstance() {
        return INSTANCE;
    }

    private File file(Context context, String url) {
        File dir = new File(context.getCacheDir(), "vivo_ad_material");
        dir.mkdirs();
        return new File(dir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
    }

    public File save(String url, InputStream in) throws IOException {
        File file = file(VivoAdHelper.from().getContext(), url);
        File part = new File(file.getPath() + "." + Thread.currentThread().getId());
        Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
        if (!part.renameTo(file)) {
            throw new IOException("cannot store " + url);
        }
        return file;
    }

    public File getCachedFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = file(VivoAdHelper.from().getContext(), url);
        return file.isFile() ? file : null;
    }

    public boolean isCached(String url) {
        return getCachedFile(url) != null;
    }

    public String getZkPath(String url) {
        File file = getCachedFile(url);
        return file == null ? "" : file.getPath();
    }

    public File getGifFile(String url) {
        return getCachedFile(url);
    }

    public byte[] getGifBytes(String url) throws IOException {
        File file = getCachedFile(url);
        return file == null ? null : Files.readAllBytes(file.toPath());
    }

    public int getSampleSize(String url, int targetWidth, int targetHeight) {
        int sampleSize = 1;
        File file = getCachedFile(url);
        if (file == null) {
            return sampleSize;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        while (options.outWidth / (sampleSize * 2) >= targetWidth && options.outHeight / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public Bitmap getBitmap(String url, int sampleSize) {
        File file = getCachedFile(url);
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public String getBinFilePath(Context context, String binName) {
        if (TextUtils.isEmpty(binName)) {
            return "";
        }
        File file = file(context, binName);
        return file.isFile() ? file.getPath() : "";
    }
}
