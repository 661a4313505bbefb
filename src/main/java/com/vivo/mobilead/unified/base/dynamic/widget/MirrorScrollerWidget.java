package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.HorizontalScrollView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class MirrorScrollerWidget extends ViewWidget<HorizontalScrollView> {
    public MirrorScrollerWidget(VafContext context) {
        super(new HorizontalScrollView(context.getContext()));
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new MirrorScrollerWidget(context);
        }
    }
}
