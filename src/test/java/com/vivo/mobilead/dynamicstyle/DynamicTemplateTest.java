package com.vivo.mobilead.dynamicstyle;
import android.view.ViewGroup;
import android.widget.*;
import com.vivo.ad.entity.AdItemData;
import com.vivo.mobilead.TestSupport;
import com.vivo.mobilead.http.*;
import com.vivo.mobilead.model.DynamicAdInfo;
import com.vivo.mobilead.stub.StubServer;
import com.vivo.mobilead.unified.base.AdParams;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.concurrent.*;
import javax.imageio.ImageIO;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DynamicTemplateTest {
    private static class Ad extends BaseDynamicAd {
        Ad(AdItemData item) { super(RuntimeEnvironment.getApplication(), new AdParams("p")); adItemData = item; }
        protected int getAdType() { return 3; }
        protected String getReportAdType() { return "3"; }
        protected void callbackBidPriceError() { }
    }

    StubServer srv;
    String img, bin;

    @Before public void setUp() throws Exception {
        srv = new StubServer();
        TestSupport.start(srv);
        var png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 6, 1), "png", png);
        img = cache("/i.png", png.toByteArray());
        String c = "{'width':540,'height':100,'margins':[10,20,30,40],'image':'img','children':[8004,8006";
        bin = cache("/t.bin", ("{'containers':{'c1':" + c + ",8005]},'c2':" + c + "]}}}").getBytes());
    }

    @After public void tearDown() { srv.stop(); }

    String cache(String path, byte[] body) throws Exception {
        String url = srv.answer(path, body);
        new AdHttpExecutor(new DownloadRequest(url, null)).doRequest();
        return url;
    }

    Ad ad(String binName, String container, String value, boolean rendered) throws Exception {
        Ad ad = new Ad(new AdItemData(new JSONObject().put("dynamicConfig", new JSONObject().put("styleData", "s")
                .put("timeout", 1000).put("binName", binName).put("containerId", container).put("dynamicConfigValue", value))));
        ad.adItemData.getDynamicConfig().setRendered(rendered);
        return ad;
    }

    String data(String url) { return "{'img':'" + url + "','button':'Go'}"; }

    DynamicAdInfo run(Ad ad, boolean notify) throws Exception {
        var task = new FutureTask<DynamicAdInfo>(() ->
                ad.waitDynamicInfo(notify, CompletableFuture.completedFuture(null), 3000, System.currentTimeMillis()));
        new Thread(task).start();
        TestSupport.await(task::isDone);
        return task.get(1, TimeUnit.SECONDS);
    }

    String report(String part) {
        String[] b = {null};
        TestSupport.await(() -> srv.received.stream().anyMatch(r -> r.body.contains("event=styleLoad") && (b[0] = r.body).contains(part)));
        return b[0];
    }

    void render(boolean notify) throws Exception {
        Ad ad = ad(bin, notify ? "c1" : "c2", data(img), false);
        ViewGroup v = (ViewGroup) run(ad, notify).getView();
        var p = (FrameLayout.LayoutParams) v.getLayoutParams();
        assertEquals(Arrays.asList(540, 100, 10, 20, 30, 40),
                Arrays.asList(p.width, p.height, p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin));
        assertEquals(notify ? 4 : 3, v.getChildCount());
        assertEquals("Go", ((Button) v.getChildAt(1)).getText() + "");
        TestSupport.await(() -> ((ImageView) v.getChildAt(0)).getDrawable() != null);
        assertTrue(ad.adItemData.getDynamicConfig().isRendered());
        report("status=1");
    }

    @Test public void rendersWithNotifyCall() throws Exception { render(true); }

    @Test public void rendersWithoutNotifyCall() throws Exception { render(false); }

    @Test public void noTemplateOnMissingPartOrEngineError() throws Exception {
        String bad = cache("/bad.bin", "x".getBytes());
        String[][] cases = {{srv.url("/none.bin"), "c2", data(img)}, {bin, "c2", ""}, {bin, "c2", data(srv.url("/none.png"))},
                {bin, "c1", data(img)}, {bad, "c2", data(img)}};
        for (String[] c : cases) {
            Ad ad = ad(c[0], c[1], c[2], true);
            assertNull(run(ad, false));
            assertFalse(ad.adItemData.getDynamicConfig().isRendered());
        }
        report("reason=3");
        String msg = URLDecoder.decode(report("reason=2"), "UTF-8").replaceAll(".*msg=([^&]*).*", "$1");
        assertTrue(msg, msg.startsWith("bad bin file") && msg.length() == 108);
    }
}
