package com.vivo.mobilead.unified.base.dynamic.widget;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

abstract class ViewWidget<V extends View> extends ViewBase {
    final V view;

    ViewWidget(V view) {
        this.view = view;
    }

    @Override
    public View getNativeView() {
        return view;
    }
}
