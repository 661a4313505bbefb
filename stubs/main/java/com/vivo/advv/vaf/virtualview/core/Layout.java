// Stand-in for the template engine.
package com.vivo.advv.vaf.virtualview.core;

public class Layout {
    public static class Params {
        public int mLayoutWidth, mLayoutHeight, mLayoutMarginLeft, mLayoutMarginTop, mLayoutMarginRight, mLayoutMarginBottom;
    }
}
