// Stand-in for the template engine.
package com.vivo.advv.vaf.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final ContainerService containerService = new ContainerService();
    private ImageLoader.DefaultImageLoaderAdapter imageLoader;
    private Object dynamicCondition;

    public VafContext(Context context) { this.context = context; }
    public Context getContext() { return context; }
    public void setDynamicCondition(Object condition) { dynamicCondition = condition; }
    public void setImageLoaderAdapter(ImageLoader.DefaultImageLoaderAdapter adapter) { imageLoader = adapter; }
    public ViewManager getViewManager() { return viewManager; }
    public ContainerService getContainerService() { return containerService; }

    private static int px(int v, float r) { return v < 0 ? v : (int) (v * r); }

    public class ContainerService {
        public View getContainer(String id, boolean attach, float scale) {
            JSONObject c = viewManager.containers.optJSONObject(id);
            return c == null ? null : new Container(c, viewManager.ratio() * scale);
        }
    }

    private class Container extends FrameLayout implements IContainer, ImageLoader.Listener {
        final ArrayList<ViewBase> children = new ArrayList<>();
        final String imageKey;
        ImageView image;
        final ViewBase root = new ViewBase() {
            @Override public View getNativeView() { return Container.this; }

            @Override
            public void setVData(Object data) {
                String url = ((JSONObject) data).optString(imageKey);
                Layout.Params p = getComLayoutParams();
                if (image != null && imageLoader.checkExist(url, this)) {
                    imageLoader.getBitmap(true, url, this, p.mLayoutWidth, p.mLayoutHeight, Container.this);
                }
                for (ViewBase child : children) child.setVData(data);
            }
        };

        Container(JSONObject c, float r) {
            super(context);
            Layout.Params p = root.getComLayoutParams();
            JSONArray m = c.optJSONArray("margins");
            if (m == null) m = new JSONArray();
            p.mLayoutWidth = px(c.optInt("width"), r);
            p.mLayoutHeight = px(c.optInt("height"), r);
            p.mLayoutMarginLeft = px(m.optInt(0), r);
            p.mLayoutMarginTop = px(m.optInt(1), r);
            p.mLayoutMarginRight = px(m.optInt(2), r);
            p.mLayoutMarginBottom = px(m.optInt(3), r);
            imageKey = c.optString("image");
            if (!imageKey.isEmpty()) addView(image = new ImageView(context), -1, -1);
            JSONArray ids = c.optJSONArray("children");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                ViewBase child = viewManager.getViewFactory().build(ids.optInt(i), VafContext.this);
                children.add(child);
                addView(child.getNativeView());
            }
        }

        @Override public ViewBase getVirtualView() { return root; }
        @Override public void onImageLoadSuccess(Bitmap bitmap) { image.setImageBitmap(bitmap); }
        @Override public void onImageLoadSuccess(Drawable drawable) { image.setImageDrawable(drawable); }
        @Override
        public void onImageLoadSuccess(byte[] bytes, File file) {
            image.setImageBitmap(file != null ? BitmapFactory.decodeFile(file.getPath()) : BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        @Override public void onImageLoadFailed() { }
    }
}
