package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.mobilead.manager.VivoAdHelper;

public class ScreenUtil {

    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getResolution() {
        Context context = VivoAdHelper.from().getContext();
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
