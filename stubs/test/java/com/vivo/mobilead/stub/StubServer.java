// Stand-in for the ad server and the report server: answers each path with what it was given, keeps what it was sent.
package com.vivo.mobilead.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
    public static class Received {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, List<String>> headers;

        Received(String method, String path, String body, Map<String, List<String>> headers) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.headers = headers;
        }
    }

    private final HttpServer server;
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    public final List<Received> received = new CopyOnWriteArrayList<>();

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(new Received(exchange.getRequestMethod(), exchange.getRequestURI().toString(), body, exchange.getRequestHeaders()));
            byte[] answer = answers.getOrDefault(path, new byte[0]);
            exchange.sendResponseHeaders(statuses.getOrDefault(path, answers.containsKey(path) ? 200 : 404), answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String answer(String path, byte[] body) {
        answers.put(path, body);
        return url(path);
    }

    public String answer(String path, String text) {
        return answer(path, text.getBytes(StandardCharsets.UTF_8));
    }

    public String fail(String path, int status) {
        statuses.put(path, status);
        return url(path);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public List<Received> receivedAt(String path) {
        List<Received> list = new CopyOnWriteArrayList<>();
        for (Received r : received) {
            if (r.path.startsWith(path)) {
                list.add(r);
            }
        }
        return list;
    }

    public void stop() {
        server.stop(0);
    }
}
