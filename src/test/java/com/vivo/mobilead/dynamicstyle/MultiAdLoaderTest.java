package com.vivo.mobilead.dynamicstyle;

import android.net.Uri;
import android.os.Looper;

import com.vivo.mobilead.TestSupport;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.stub.StubServer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdTypeConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiAdLoaderTest {
    private StubServer server;
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void up() throws Exception {
        server = new StubServer();
        TestSupport.start(server);
    }

    @After
    public void down() {
        server.stop();
    }

    private void load(String posId, int type, int count) {
        new MultiAdLoader(RuntimeEnvironment.getApplication(), new AdParams(posId), new BaseAdListener() {
            public void onAdFailed(VivoAdError e) { heard.add("failed " + e.getCode()); }
            public void onAdReady() { heard.add("ready"); }
        }).load(new AdTypeConfig(type, false, 3000));
        TestSupport.await(() -> heard.size() >= count);
    }

    private static String ads(String... ads) {
        return "{\"code\":0,\"msg\":\"\",\"ads\":[" + String.join(",", ads) + "]}";
    }

    private static String ad(int type, int price, String img) {
        return "{\"token\":\"t" + type + "\",\"adType\":" + type + ",\"price\":" + price + ",\"materials\":[\"" + img + "\"]}";
    }

    private String sent(String path, String event, int i, String key) {
        List<String> bodies = new CopyOnWriteArrayList<>();
        TestSupport.await(() -> {
            bodies.clear();
            server.receivedAt(path).forEach(r -> { if (r.body.contains(event)) bodies.add(r.body); });
            return bodies.size() > i;
        });
        return Uri.parse("http://x/?" + bodies.get(i)).getQueryParameter(key);
    }

    private void pastTimeouts() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void higherPriceWinsAndIsReadyOnce() {
        String img = server.answer("/img.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        server.answer("/ad", ads(ad(2, 100, img), ad(3, 300, img), ad(7, 900, img)));
        load("p1", 3, 1);
        assertEquals("3", sent("/report", "event=moreResponse", 0, "winnerType"));
        assertEquals("300", sent("/report", "event=moreResponse", 0, "winnerPrice"));
        assertFalse(server.receivedAt("/img.png").isEmpty());
        pastTimeouts();
        assertEquals(Arrays.asList("ready"), heard);
    }

    @Test
    public void failuresReachTheListenerOnce() {
        load("", 3, 1);
        server.answer("/ad", ads());
        load("p1", 3, 2);
        server.fail("/ad", 500);
        load("p1", 3, 3);
        pastTimeouts();
        assertEquals(Arrays.asList("failed 40212", "failed 40218", "failed 40216"), heard);
    }

    @Test
    public void sourcesJoinByTheirSwitches() {
        ConfigManager.getPreferences().edit().putBoolean("switch_REFLECT", true).putString("position_REFLECT", "r1")
                .putBoolean("switch_JSON_PARSE", true).putString("position_EXTRA", "e1").commit();
        server.answer("/ad", ads(ad(2, 100, server.url("/none.png"))));
        load("p1", 51, 1);
        assertEquals("MAIN,REFLECT", sent("/report", "event=moreRequest", 0, "sources"));
        ConfigManager.getPreferences().edit().putString("position_JSON_PARSE", "j1").putBoolean("switch_EXTRA", true).commit();
        load("p1", 51, 2);
        assertEquals("MAIN,REFLECT,JSON_PARSE,EXTRA", sent("/report", "event=moreRequest", 1, "sources"));
        assertEquals(Arrays.asList("ready", "ready"), heard);
        assertEquals(Arrays.asList("r1", null, null, "r1", "j1", "e1"), Arrays.asList(sent("/ad", "", 0, "reflect_position_id"),
                sent("/ad", "", 0, "json_position_id"), sent("/ad", "", 0, "extra_position_id"), sent("/ad", "", 1, "reflect_position_id"),
                sent("/ad", "", 1, "json_position_id"), sent("/ad", "", 1, "extra_position_id")));
    }
}
