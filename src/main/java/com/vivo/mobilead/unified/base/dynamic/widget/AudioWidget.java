package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class AudioWidget extends ViewWidget<ImageView> {
    public AudioWidget(VafContext context) {
        super(new ImageView(context.getContext()));
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new AudioWidget(context);
        }
    }
}
