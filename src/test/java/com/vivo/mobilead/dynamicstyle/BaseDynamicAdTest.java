package com.vivo.mobilead.dynamicstyle;

import com.vivo.ad.entity.AdItemData;
import com.vivo.mobilead.TestSupport;
import com.vivo.mobilead.stub.StubServer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.CallbackBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import static com.vivo.mobilead.dynamicstyle.TestDynamicAd.reports;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaseDynamicAdTest {
    private StubServer s;
    private TestDynamicAd ad;

    @Before
    public void setUp() throws Exception {
        s = new StubServer();
        ad = new TestDynamicAd(TestSupport.start(s), new AdParams("pos1").setWxAppId("wx1"));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private void serve(String ad) {
        s.answer("/ad", "{\"code\":0,\"msg\":\"\",\"ads\":[" + ad + "]}");
    }

    private String ad(String more) {
        return "{\"token\":\"t1\",\"requestId\":\"r1\",\"adId\":\"a1\",\"price\":100,\"priceLevel\":\"L2\"" + more + "}";
    }

    private int count(String event) {
        return reports(s, event).size();
    }

    private Set<String> vals(String event, String key) {
        Set<String> set = new HashSet<>();
        reports(s, event).forEach(m -> set.add(m.get(key)));
        return set;
    }

    @Test
    public void loadReachesMaterialSuccessWithReports() {
        serve(ad(",\"materials\":[\"" + s.answer("/m.png", "img") + "\"]"));
        ad.loadAd(1, 2);
        TestSupport.await(() -> count("thirdParty") == 1 && count("material") == 1);
        ad.loadAd(1, 2);
        TestSupport.await(() -> ad.loaded.size() == 2 && count("material") == 2 && count("request") == 2);
        AdItemData item = ad.loaded.get(1);
        assertEquals(2, item.getAdConfig().getRenderType());
        assertEquals("wx1", item.getWxAppId());
        assertEquals(Set.of("1", "2"), vals("request", "reqType"));
        Set<String> ids = vals("request", "reqId");
        assertEquals(2, ids.size());
        for (String id : ids) {
            assertTrue(s.receivedAt("/ad").stream().anyMatch(a -> a.body.contains("requestId=" + id)
                    && a.body.contains("positionId=pos1") && a.body.contains("renderType=2")));
        }
        assertEquals("1", reports(s, "material").get(1).get("status"));
        assertEquals(1, count("thirdParty"));
        assertEquals("LOADED", reports(s, "thirdParty").get(0).get("type"));
        CallbackBuilder cb = ad.results.get(1);
        assertTrue(cb.success);
        assertEquals(Arrays.asList("a1", "t1", "r1"), Arrays.asList(cb.adId, cb.token, cb.requestId));
    }

    @Test
    public void failuresGiveTheirCodes() {
        serve(ad(",\"materials\":[\"" + s.fail("/gone.png", 404) + "\"]"));
        ad.loadAd();
        TestSupport.await(() -> ad.results.size() == 1 && count("material") == 1);
        serve(ad(""));
        ad.loadAd();
        TestSupport.await(() -> ad.results.size() == 2);
        serve("");
        ad.loadAd();
        TestSupport.await(() -> ad.results.size() == 3 && count("requestFailed") == 2 && count("materialFailed") == 1);
        assertEquals(Arrays.asList(40214, 40219, 40218, false), Arrays.asList(ad.results.get(0).errorCode,
                ad.results.get(1).errorCode, ad.results.get(2).errorCode, ad.results.get(2).success));
        assertEquals("0", reports(s, "material").get(0).get("status"));
        assertEquals(Set.of("40219", "40218"), vals("requestFailed", "code"));
    }

    @Test
    public void biddingChecksWinPriceAndReportsPuuid() throws Exception {
        ad.setPuuid("u1");
        ad.doVivoAdLoad(new AdItemData(new JSONObject(ad(""))), 1000);
        assertEquals(100, ad.getPrice());
        assertEquals("L2", ad.getPriceLevel());
        ad.sendWinNotification(99);
        assertEquals(1, ad.bidPriceErrors);
        ad.sendWinNotification(120);
        assertEquals(1, ad.bidPriceErrors);
        assertEquals(120, ad.biddingPrice);
        ad.sendLossNotification(150, 1, 2, "x");
        ad.reportBiddingResult(ad.adItemData, false, 150, 1, 2, "x");
        TestSupport.await(() -> count("bidWin") + count("bidLoss") + count("bidResult") == 3);
        assertEquals("120", reports(s, "bidWin").get(0).get("price"));
        for (String e : new String[]{"bidWin", "bidLoss", "bidResult"}) {
            assertEquals("u1", reports(s, e).get(0).get("puuid"));
        }
    }
}
