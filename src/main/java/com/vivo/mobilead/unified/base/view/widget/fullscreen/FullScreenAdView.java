package com.vivo.mobilead.unified.base.view.widget.fullscreen;

import android.content.Context;
import android.widget.FrameLayout;

public class FullScreenAdView extends FrameLayout {
    public FullScreenAdView(Context context) {
        super(context);
    }
}
