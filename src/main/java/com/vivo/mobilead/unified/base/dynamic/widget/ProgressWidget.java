package com.vivo.mobilead.unified.base.dynamic.widget;

import android.view.View;
import android.widget.ProgressBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ProgressWidget extends ViewBase {
    private final ProgressBar view;

    public ProgressWidget(VafContext context) {
        view = new ProgressBar(context.getContext(), null, android.R.attr.progressBarStyleHorizontal);
    }

    @Override
    public View getNativeView() {
        return view;
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new ProgressWidget(context);
        }
    }
}
