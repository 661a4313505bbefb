package com.vivo.mobilead.card;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.vivo.ad.entity.AdItemData;
import com.vivo.mobilead.TestSupport;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmallCardManagerTest {
    static final AtomicInteger closes = new AtomicInteger();
    static final VivoNativeSmallCardListener L = closes::incrementAndGet;
    static final SmallCardManager M = SmallCardManager.getInstance();
    StubServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.answer("/ad", "{\"code\":0,\"msg\":\"\",\"ads\":[{\"adType\":9,\"adInfo\":{\"showRule\":{\"showCount\":1,\"showInterval\":2}}}]}");
        app = TestSupport.start(server);
        M.init(app, L, "pos1");
        closes.set(0);
        set("card", 30);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void set(String card, int interval) {
        ConfigManager.getPreferences().edit().putString(ConfigManager.KEY_CARD_ID, card)
                .putInt(ConfigManager.KEY_CARD_INTERVAL, interval).commit();
    }

    static void idle(int s) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    static ActivityController<Activity> shown() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        TestSupport.await(() -> M.getCardContent(c.get()) != null);
        idle(3);
        return c;
    }

    @Test
    public void cardShowsAtBottomFollowsPauseResumeAndCloses() {
        ActivityController<Activity> c = shown();
        Activity a = c.get();
        String body = server.receivedAt("/ad").get(0).body;
        assertTrue(body, body.contains("positionId=pos1") && body.contains("adType=9"));
        CardContentView v = M.getCardContent(a);
        CardOverlay o = CardOverlay.getOverlay(a);
        assertSame(o, v.getParent().getParent());
        assertTrue(v.isShown() && v.getHeight() > 0);
        assertEquals(o.getHeight(), v.getBottom());
        long e = M.elapsedTime;
        idle(1);
        c.pause();
        idle(5);
        c.resume();
        idle(1);
        c.pause();
        assertEquals(e + 2000, M.elapsedTime);
        c.resume();
        ((ViewGroup) v).getChildAt(1).performClick();
        assertEquals(1, closes.get());
        assertNull(CardOverlay.getOverlay(a));
        assertNull(M.getCardContent(a));
        c.pause().stop().destroy();
        ActivityController<Activity> d = shown();
        assertNotNull(CardOverlay.getOverlay(d.get()));
        d.pause().stop().destroy();
        assertEquals(2, closes.get());
        assertNull(M.getCardContent(d.get()));
    }

    static void bind(Activity a, int count, int interval) throws Exception {
        AdItemData item = new AdItemData(new JSONObject("{\"adInfo\":{\"showRule\":{\"showCount\":" + count + ",\"showInterval\":" + interval + "}}}"));
        M.bindAd(a, new CardContentView(a, item), item);
    }

    @Test
    public void cardNeedsShowRuleTicksAndResumedActivity() throws Exception {
        set("", 0);
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        Activity a = c.get();
        bind(a, 0, 2);
        bind(a, 1, 0);
        assertNull(M.getCardContent(a));
        bind(a, 1, 3);
        c.pause().resume();
        idle(3);
        assertNull(CardOverlay.getOverlay(a));
        c.pause();
        idle(2);
        assertNull(CardOverlay.getOverlay(a));
        c.resume();
        assertNotNull(CardOverlay.getOverlay(a));
        c.pause().stop().destroy();
    }

    @Test
    public void canShowAdRules() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        long now = System.currentTimeMillis();
        set("", 0);
        M.lastShowTime = 0;
        assertFalse(M.canShowAd(a));
        set("card", 0);
        M.lastShowTime = now;
        assertTrue(M.canShowAd(a));
        set("card", 5);
        M.lastShowTime = now - 4000;
        assertFalse(M.canShowAd(a));
        M.lastShowTime = now - 5000;
        assertTrue(M.canShowAd(a));
        M.lastShowTime = 0;
        assertTrue(M.canShowAd(a));
        M.lastShowTime = now;
        M.updateCardState(a, 1, null);
        assertTrue(M.canShowAd(a));
        M.releaseActivity(a);
        assertEquals(0, closes.get());
    }

    @Test
    public void initTakesOnlyTheFirstCall() {
        M.init(app, () -> { }, "other");
        assertSame(L, M.listener);
        assertEquals("pos1", M.posId);
    }
}
