package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

public class DynamicAdInfo {
    private final VafContext vafContext;
    private final View view;
    private float scale = 1f;

    public DynamicAdInfo(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }
}
