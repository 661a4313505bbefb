package com.vivo.mobilead.card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.entity.AdMaterialInfo;
import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.util.image.loader.ImageDownloader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.util.List;

public class CardContentView extends RelativeLayout {
    private long resumeTime;

    CardContentView(Activity activity, AdItemData item) {
        super(activity);
        float dp = getResources().getDisplayMetrics().density;
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int height = (int) (96 * dp);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xCC000000);
        int pad = (int) (8 * dp);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(close, lp);
        close.setOnClickListener(v -> SmallCardManager.getInstance().closeCard(this, activity));
        AdMaterialInfo info = item.getMaterialInfo();
        List<String> urls = info == null ? null : info.getMaterials();
        if (urls == null || urls.isEmpty()) {
            return;
        }
        String url = urls.get(0);
        MaterialCache cache = MaterialCache.getInstance();
        if (cache.isCached(url)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            image.setImageBitmap(cache.getBitmap(url, cache.getSampleSize(url, width, height)));
        } else {
            ImageDownloader.getInstance().load(url, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String u, Bitmap bitmap) {
                    ThreadUtil.post(() -> image.setImageBitmap(bitmap));
                }
            });
        }
    }

    void resume() {
        if (resumeTime == 0) {
            resumeTime = SystemClock.elapsedRealtime();
        }
    }

    void pause() {
        if (resumeTime != 0) {
            SmallCardManager.getInstance().elapsedTime += SystemClock.elapsedRealtime() - resumeTime;
            resumeTime = 0;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
