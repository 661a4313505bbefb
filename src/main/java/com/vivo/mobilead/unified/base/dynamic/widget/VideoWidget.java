package com.vivo.mobilead.unified.base.dynamic.widget;

import android.view.View;
import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class VideoWidget extends ViewBase {
    private final VideoView view;

    public VideoWidget(VafContext context) {
        view = new VideoView(context.getContext());
    }

    @Override
    public View getNativeView() {
        return view;
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new VideoWidget(context);
        }
    }
}
