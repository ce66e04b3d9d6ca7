package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's back end, which can't be had (test scope): a small HTTP server on a free
 * port of 127.0.0.1, started in-process. It answers every AppService call under "api/" with the
 * envelope {code, msg, data} (0 = success) from in-memory state seeded from /server/seed.json,
 * reads the signed-in token from the "token" header, and serves what the app downloads and
 * uploads: generated PNGs (img/), H5 section zips holding an index.html (h5/), the updater's APK
 * (apk/), plain pages (page/) and the object store that OSSManager puts files to (oss/).
 *
 * Tests: StubServer.get() starts it once per JVM; baseUrl() goes into LocalStorage "cached_url";
 * reset() reloads the seed; lastCode(phoneOrEmail) reads the code last sent there.
 * Start run: java stubserver.StubServer [port] keeps it running and prints its base URL.
 */
public class StubServer {
    private static StubServer instance;

    /**
     * Answers leave out static, transient and protected fields (the server's own bookkeeping).
     */
    private final Gson answers = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.PROTECTED).create();
    private final HttpServer server;
    private final String baseUrl;
    private final Map<String, byte[]> objects = new HashMap<>();
    private Api api;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        reset();
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        instance = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(instance.baseUrl());
    }

    /**
     * "http://127.0.0.1:<port>/", with the trailing slash.
     */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Reloads the seed state and forgets codes, tokens, uploads and everything received.
     */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/seed.json")) {
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            api = new Api(new Gson().fromJson(seed, State.class), baseUrl);
            objects.clear();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The code last sent by SMS, voice call or email to this phone or email and not yet used.
     */
    public synchronized String lastCode(String phoneOrEmail) {
        return api.codes.get(phoneOrEmail);
    }

    /**
     * Signs a phone in as loginByPhone does, without a code: the AuthInfo JSON with a live token.
     */
    public synchronized String signIn(String phone) {
        return answers.toJson(api.signIn(phone, 86));
    }

    /**
     * What the app handed in: "orders" (unpaid until the payment service's notice), "feedback" or
     * "pushTokens".
     */
    public synchronized List<Map<String, Object>> received(String kind) {
        return new ArrayList<>(api.received.getOrDefault(kind, List.of()));
    }

    /**
     * A user's whole state as JSON, bookkeeping included.
     */
    public synchronized String user(String phone) {
        return api.state.users.stream().filter(u -> u.phone.equals(phone)).findFirst().map(u -> new Gson().toJson(u)).orElse(null);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String name = path.contains("/") ? path.substring(path.lastIndexOf('/') + 1) : path;
            if (path.startsWith("api/")) {
                answerCall(exchange, name);
            } else if (path.startsWith("oss/") && exchange.getRequestMethod().equals("PUT")) {
                boolean allowed = api.stsTokens.contains(exchange.getRequestHeaders().getFirst("x-oss-security-token"));
                if (allowed) objects.put(path, exchange.getRequestBody().readAllBytes());
                send(exchange, allowed ? 200 : 403, "text/plain", new byte[0]);
            } else if (path.startsWith("oss/") && objects.containsKey(path)) {
                send(exchange, 200, "application/octet-stream", objects.get(path));
            } else if (path.startsWith("img/")) {
                send(exchange, 200, "image/png", png(name));
            } else if (path.startsWith("h5/")) {
                send(exchange, 200, "application/zip", zip(name));
            } else if (path.startsWith("apk/")) {
                send(exchange, 200, "application/vnd.android.package-archive", ("APK " + name).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("page/")) {
                send(exchange, 200, "text/html; charset=utf-8", html(name));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private void answerCall(HttpExchange exchange, String name) throws IOException {
        JsonObject in = new JsonObject();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isBlank()) in = new Gson().fromJson(body, JsonObject.class);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                in.addProperty(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        Map<String, Object> envelope;
        try {
            envelope = Api.map("code", 0, "msg", "success", "data", api.call(name, in, token == null || token.isEmpty() ? null : token));
        } catch (Api.Refused refused) {
            envelope = Api.map("code", refused.code, "msg", refused.getMessage(), "data", null);
        }
        send(exchange, 200, "application/json; charset=utf-8", answers.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A plain 64x64 PNG in one colour taken from the name.
     */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x404040 | (name.hashCode() & 0xBFBFBF));
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The zip of an H5 section: an index.html at its root.
     */
    private static byte[] zip(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(html(name));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static byte[] html(String name) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
