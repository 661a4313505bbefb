package com.vivo.mobilead.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.TestSupport;
import com.vivo.mobilead.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdHttpExecutorTest {
    private StubServer server;
    private Object handled;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        TestSupport.start(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RequestConfig cfg(String u, int m, Map<String, String> p, boolean enc) {
        return new RequestConfig() {
            {
                url = u; method = m; params = p; encrypted = enc; headers.put("X-K", "v");
            }
            public Object parseResponse(HttpResponse r) throws Exception {
                return new String(r.getInputStream().readAllBytes(), "UTF-8");
            }
            public void handleResult(Object o) { handled = o; }
        };
    }

    private StubServer.Received sent(RequestConfig c) throws Exception {
        handled = null;
        assertEquals("ok", new AdHttpExecutor(c).doRequest());
        assertEquals("ok", handled);
        List<StubServer.Received> r = server.receivedAt("/a");
        assertEquals("v", r.get(r.size() - 1).headers.get("X-K").get(0));
        return r.get(r.size() - 1);
    }

    private int code(ThrowingRunnable r) {
        return assertThrows(ApiException.class, r).getCode();
    }

    @Test
    public void getAndPostSendTheirParamsAndHeaders() throws Exception {
        String u = server.answer("/a", "ok");
        StubServer.Received r = sent(cfg(u + "?q=1", 1, Collections.singletonMap("x", "y"), false));
        assertEquals("GET", r.method);
        assertEquals("/a?q=1", r.path);
        assertEquals("", r.body);
        r = sent(cfg(u, 2, Collections.singletonMap("k", "a b&é"), false));
        assertEquals("POST", r.method);
        assertEquals("k=a%20b%26%C3%A9", r.body);
        assertEquals("16", r.headers.get("Content-Length").get(0));
        r = sent(cfg(u, 2, null, false));
        assertEquals("", r.body);
        assertEquals("0", r.headers.get("Content-Length").get(0));
    }

    @Test
    public void failuresThrowAndRetriesAreCounted() {
        String u = server.fail("/a", 500);
        assertEquals(40216, code(() -> new AdHttpExecutor(cfg(u, 1, null, false)).doRequest()));
        assertEquals(40216, code(() -> new AdHttpExecutor(cfg(u, 1, null, false)).executeWithRetry(3)));
        assertEquals(4, server.received.size());
        assertEquals(40216, code(() -> new AdHttpExecutor(cfg(u, 1, null, false)).executeWithRetry(0)));
        assertEquals(402127, code(() -> new AdHttpExecutor(cfg(u, 1, null, true)).doRequest()));
        assertEquals(4, server.received.size());
    }

    @Test
    public void noNetworkWhileAContextIsSetSendsNothing() {
        String u = server.answer("/a", "ok");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(40216, code(() -> new AdHttpExecutor(cfg(u, 1, null, false)).executeWithRetry(2)));
        assertTrue(server.received.isEmpty());
    }
}
