package com.vivo.mobilead.unified.base.dynamic.widget;

import android.view.View;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class AudioWidget extends ViewBase {
    private final ImageView view;

    public AudioWidget(VafContext context) {
        view = new ImageView(context.getContext());
    }

    @Override
    public View getNativeView() {
        return view;
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new AudioWidget(context);
        }
    }
}
