// Stand-in for the template engine.
package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

public abstract class ViewBase {
    private final Layout.Params params = new Layout.Params();

    public abstract View getNativeView();
    public void setVData(Object data) { }
    public Layout.Params getComLayoutParams() { return params; }

    // a size of 0 in the template takes the image size
    public void setAutoDimX(int width) { if (params.mLayoutWidth == 0) params.mLayoutWidth = width; }
    public void setAutoDimY(int height) { if (params.mLayoutHeight == 0) params.mLayoutHeight = height; }

    public interface IBuilder {
        ViewBase build(VafContext context);
    }
}
