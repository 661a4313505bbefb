package com.vivo.mobilead.dynamicstyle;

import com.vivo.ad.entity.AdItemData;
import com.vivo.mobilead.TestSupport;
import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.http.ApiException;
import com.vivo.mobilead.http.ZkDownloadRequest;
import com.vivo.mobilead.stub.StubServer;
import com.vivo.mobilead.unified.base.AdParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import static com.vivo.mobilead.dynamicstyle.TestDynamicAd.reports;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadActiveViewTest {
    private static final String[] P = {"/b1", "/b2", "/b3", "/d1", "/d2", "/d3", "/zk", "/l", "/f"};
    private StubServer s;
    private TestDynamicAd ad;

    @Before
    public void setUp() throws Exception {
        s = new StubServer();
        ad = new TestDynamicAd(TestSupport.start(s), new AdParams("p"));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private String u(String p) {
        return "\"" + s.answer(p, "x" + p) + "\"";
    }

    private String b(String p) {
        return "{\"needDownload\":true,\"url\":" + u(p) + "}";
    }

    private String item() {
        return "{\"adId\":\"a1\",\"materials\":[" + u("/m") + "],\"activeButton\":" + b("/b1") + ",\"backupActiveButton\":" + b("/b2")
                + ",\"extraActiveButton\":" + b("/b3") + ",\"dynamicConfig\":{\"activeButton\":" + b("/d1") + ",\"secondActiveButton\":"
                + b("/d2") + ",\"footerImages\":[" + u("/d3") + "]},\"zkInfo\":" + b("/zk") + ",\"landingPage\":{\"extraData\":"
                + b("/l") + "},\"footerImages\":[" + u("/f") + "]}";
    }

    private boolean cached(String p) {
        return MaterialCache.getInstance().isCached(s.url(p));
    }

    private void awaitAll() {
        TestSupport.await(() -> ad.zk.size() == 1 && Arrays.stream(P).allMatch(this::cached));
    }

    @Test
    public void loadDownloadsEachKindOnce() {
        s.answer("/ad", "{\"code\":0,\"ads\":[" + item() + "]}");
        ad.loadAd();
        awaitAll();
        TestSupport.await(() -> reports(s, "zkDownload").size() == 1);
        for (String p : P) {
            assertEquals(p, 1, s.receivedAt(p).size());
        }
        assertEquals(4, ((ZkDownloadRequest.Result) ad.zk.get(0)).size);
        assertEquals("1", reports(s, "zkDownload").get(0).get("status"));
    }

    @Test
    public void cachedZkStillDownloadsTheRest() throws Exception {
        JSONObject o = new JSONObject(item());
        MaterialCache.getInstance().save(s.url("/zk"), new ByteArrayInputStream(new byte[1]));
        ad.doVivoAdLoad(new AdItemData(o), 10000);
        awaitAll();
        assertTrue(ad.zk.get(0) instanceof ZkDownloadRequest.Result);
        assertEquals(0, s.receivedAt("/zk").size());
    }

    @Test
    public void failedZkReachesZkDownLoadFailed() throws Exception {
        JSONObject o = new JSONObject(item());
        s.fail("/zk", 404);
        ad.doVivoAdLoad(new AdItemData(o), 10000);
        TestSupport.await(() -> ad.zk.size() == 1 && reports(s, "zkDownload").size() == 1);
        assertTrue(ad.zk.get(0) instanceof ApiException);
        assertEquals("0", reports(s, "zkDownload").get(0).get("status"));
    }
}
