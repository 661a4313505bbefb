package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class CustomWidget extends ViewWidget<FrameLayout> {
    public CustomWidget(VafContext context) {
        super(new FrameLayout(context.getContext()));
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new CustomWidget(context);
        }
    }
}
