package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.ProgressBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ProgressWidget extends ViewWidget<ProgressBar> {
    public ProgressWidget(VafContext context) {
        super(new ProgressBar(context.getContext(), null, android.R.attr.progressBarStyleHorizontal));
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new ProgressWidget(context);
        }
    }
}
