package com.vivo.mobilead.unified.base.dynamic.widget;

import android.widget.Button;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

public class ButtonWidget extends ViewWidget<Button> {
    public ButtonWidget(VafContext context) {
        super(new Button(context.getContext()));
    }

    @Override
    public void setVData(Object data) {
        JSONObject json = (JSONObject) data;
        if (json.has("button")) view.setText(json.optString("button"));
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context) {
            return new ButtonWidget(context);
        }
    }
}
