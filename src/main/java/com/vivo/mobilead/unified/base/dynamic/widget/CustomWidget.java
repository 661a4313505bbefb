package com.vivo.mobilead.unified.base.dynamic.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class CustomWidget extends ViewBase {
    private final FrameLayout view;

    public CustomWidget(VafContext context) {
        view = new FrameLayout(context.getContext());
    }

    @Override
    public View getNativeView() {
        return view;
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new CustomWidget(context);
        }
    }
}
