package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.ImageButton;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class AudioButtonWidget extends ViewWidget<ImageButton> {
    public AudioButtonWidget(VafContext context) {
        super(new ImageButton(context.getContext()));
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new AudioButtonWidget(context);
        }
    }
}
