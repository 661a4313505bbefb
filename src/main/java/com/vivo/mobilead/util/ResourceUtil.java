package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtil {

    public static Drawable getAssetDrawable(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        }
    }
}
