package com.vivo.mobilead;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.entity.AdItemData;
import com.vivo.mobilead.card.CardOverlay;
import com.vivo.mobilead.card.SmallCardManager;
import com.vivo.mobilead.dynamicstyle.BaseDynamicAd;
import com.vivo.mobilead.dynamicstyle.MultiAdLoader;
import com.vivo.mobilead.http.AdHttpExecutor;
import com.vivo.mobilead.http.DownloadRequest;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.DynamicAdInfo;
import com.vivo.mobilead.stub.StubServer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdTypeConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** The library in use, as an app would use it; run with: mvn test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    static class TemplateAd extends BaseDynamicAd {
        volatile DynamicAdInfo rendered;

        TemplateAd(Application app) {
            super(app, new AdParams("template-position"));
        }

        @Override
        public void onMaterialSuccess(AdItemData item) {
            super.onMaterialSuccess(item);
            String bin = item.getDynamicConfig().getBinName();
            Future<Object> style = Executors.newSingleThreadExecutor().submit(() -> new AdHttpExecutor(new DownloadRequest(bin, null)).doRequest());
            rendered = waitDynamicInfo(false, style, 5000, System.currentTimeMillis());
        }

        protected int getAdType() { return 3; }
        protected String getReportAdType() { return "3"; }
        protected void callbackBidPriceError() { }
    }

    @Test
    public void run() throws Exception {
        StubServer server = new StubServer();
        Application app = TestSupport.start(server);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        String img = server.answer("/img.png", png.toByteArray());
        String bin = server.answer("/tpl.bin", "{\"containers\":{\"card\":{\"width\":540,\"height\":200,\"margins\":[8,8,8,8],\"children\":[8004],\"image\":\"img\"}}}");
        String value = "{\\\"img\\\":\\\"" + img + "\\\",\\\"button\\\":\\\"Open\\\"}";
        server.answer("/ad", "{\"code\":0,\"ads\":["
                + "{\"adId\":\"a1\",\"adType\":3,\"price\":50,\"adInfo\":{\"showRule\":{\"showCount\":1,\"showInterval\":1}},\"materials\":[\"" + img + "\"],"
                + "\"dynamicConfig\":{\"styleData\":\"s\",\"dynamicConfigValue\":\"" + value + "\",\"timeout\":5000,\"binName\":\"" + bin + "\",\"containerId\":\"card\"}},"
                + "{\"adId\":\"a2\",\"adType\":51,\"price\":80,\"materials\":[\"" + img + "\"]}]}");

        ConfigManager.getPreferences().edit().putString(ConfigManager.KEY_CARD_ID, "card-position").commit();
        SmallCardManager.getInstance().init(app, () -> System.out.println("card closed"), "card-position");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 200 && (CardOverlay.getOverlay(activity) == null || !CardOverlay.getOverlay(activity).hasBottomContent()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        CardOverlay overlay = CardOverlay.getOverlay(activity);
        View card = overlay == null ? null : ((ViewGroup) overlay.getChildAt(1)).getChildAt(0);
        System.out.println(card == null ? "no card" : "card from " + card.getTop() + " to " + card.getBottom() + " of " + overlay.getHeight() + " px");

        final String[] winner = {null};
        new MultiAdLoader(app, new AdParams("multi-position"), new BaseAdListener() {
            public void onAdFailed(VivoAdError error) { winner[0] = "failed " + error.getCode(); }
            public void onAdReady() { winner[0] = "ready"; }
        }).load(new AdTypeConfig(3, false, 5000));
        TestSupport.await(() -> winner[0] != null);
        TestSupport.await(() -> !server.receivedAt("/report").stream().noneMatch(r -> r.body.contains("moreResponse")));
        server.receivedAt("/report").stream().filter(r -> r.body.contains("moreResponse")).forEach(r -> System.out.println("multi loader " + winner[0] + ": " + r.body));

        TemplateAd ad = new TemplateAd(app);
        ad.loadAd();
        TestSupport.await(() -> ad.rendered != null);
        ViewGroup.LayoutParams size = ad.rendered.getView().getLayoutParams();
        System.out.println("template rendered: " + size.width + " x " + size.height + " px");
        server.stop();
    }
}
