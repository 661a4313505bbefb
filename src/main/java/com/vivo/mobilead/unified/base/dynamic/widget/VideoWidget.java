package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.VideoView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class VideoWidget extends ViewWidget<VideoView> {
    public VideoWidget(VafContext context) {
        super(new VideoView(context.getContext()));
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new VideoWidget(context);
        }
    }
}
