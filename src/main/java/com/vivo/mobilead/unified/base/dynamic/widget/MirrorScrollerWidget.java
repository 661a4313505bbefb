package com.vivo.mobilead.unified.base.dynamic.widget;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class MirrorScrollerWidget extends ViewBase {
    private final HorizontalScrollView view;

    public MirrorScrollerWidget(VafContext context) {
        view = new HorizontalScrollView(context.getContext());
    }

    @Override
    public View getNativeView() {
        return view;
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new MirrorScrollerWidget(context);
        }
    }
}
