package com.vivo.mobilead.unified.base.dynamic.widget;

import android.view.View;
import android.widget.ImageButton;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class AudioButtonWidget extends ViewBase {
    private final ImageButton view;

    public AudioButtonWidget(VafContext context) {
        view = new ImageButton(context.getContext());
    }

    @Override
    public View getNativeView() {
        return view;
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new AudioButtonWidget(context);
        }
    }
}
