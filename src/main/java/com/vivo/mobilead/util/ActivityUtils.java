package com.vivo.mobilead.util;

import android.app.Activity;

public class ActivityUtils {
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
