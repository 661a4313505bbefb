// Stand-in for the template engine.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

public class ViewManager {
    private final ViewFactory viewFactory = new ViewFactory();
    private int screenWidth, uedScreen;
    JSONObject containers;

    public void init(Context context, int screenWidth) { this.screenWidth = screenWidth; }
    public void setUedScreen(int uedScreen) { this.uedScreen = uedScreen; }
    public ViewFactory getViewFactory() { return viewFactory; }

    float ratio() {
        return screenWidth > 0 && uedScreen > 0 ? (float) screenWidth / uedScreen : 1f;
    }

    public void loadBinFileSync(String path) {
        try {
            containers = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8")).getJSONObject("containers");
        } catch (Exception e) {
            throw new ELIllegalArgumentException("bad bin file " + path + ": " + e.getMessage());
        }
    }

    public static class ViewFactory {
        private final HashMap<Integer, ViewBase.IBuilder> builders = new HashMap<>();

        public void registerBuilder(int id, ViewBase.IBuilder builder) { builders.put(id, builder); }

        ViewBase build(int id, VafContext context) {
            ViewBase.IBuilder builder = builders.get(id);
            if (builder == null) throw new ELIllegalArgumentException("no builder for widget " + id);
            return builder.build(context);
        }
    }
}
