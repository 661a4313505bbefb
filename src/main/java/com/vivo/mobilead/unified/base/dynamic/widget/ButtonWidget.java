package com.vivo.mobilead.unified.base.dynamic.widget;

import android.view.View;
import android.widget.Button;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

public class ButtonWidget extends ViewBase {
    private final Button view;

    public ButtonWidget(VafContext context) {
        view = new Button(context.getContext());
    }

    @Override
    public View getNativeView() {
        return view;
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
