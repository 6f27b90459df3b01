// Stand-in for the app's backend (http://app.example/, not available): JDK HttpServer on 127.0.0.1 serving the Retrofit API.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Standalone: {@code java -cp <classes>:<gson.jar>:stubs/server/data backend.BackendServer [port]} (or
 * -Dbackend.port=N; default 8080; 0 = any free port). Tests: {@code BackendServer.start(0)} and
 * {@code AppConfig.API_HOST = server.baseUrl()}. Seed login: 13800138000 / 123456.
 * API paths are "api/<area>/<versionName>/android/<name>.json"; the version segment is the app's version
 * number (any digits). Files are served from /api/file/<name>.
 */
public class BackendServer {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store;
    private final Api api;

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        store = new Store(Files.createTempDirectory("backend-files"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api = new Api(store, baseUrl());
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Tests: the live state (the seed's tables), for a change no app path makes (e.g. a newer app version). */
    public JsonObject state() {
        return store.db;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        try {
            Files.walk(store.files).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // temp files only
        }
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("backend.port", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        BackendServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
    }

    /** One request: query, form and multipart text fields in {@link #p}, uploaded files in {@link #files}. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();

        String p(String k) {
            return params.get(k);
        }

        int n(String k) {
            return params.containsKey(k) ? Store.num(params.get(k)) : -1;
        }
    }

    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        String json;
        try {
            String[] seg = ex.getRequestURI().getPath().replaceAll("^/+", "").split("/+");
            if (seg.length == 3 && seg[0].equals("api") && seg[1].equals("file")) {
                serveFile(ex, seg[2]);
                return;
            }
            int androidAt = Arrays.asList(seg).indexOf("android");
            String key = null;
            if (seg[0].equals("api") && androidAt >= 3 && androidAt == seg.length - 2 && seg[androidAt - 1].matches("\\d+")) {
                key = String.join("/", Arrays.copyOfRange(seg, 1, androidAt - 1)) + "/" + seg[androidAt + 1].replaceAll("\\.json$", "");
            }
            Req r = new Req();
            parse(ex.getRequestURI().getRawQuery(), r);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = read(ex.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), r);
            } else if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            }
            synchronized (store) {
                out = key == null ? null : api.call(key, r);
                if (out == null) {
                    status = 404;
                    out = Api.env(404, "接口不存在: " + ex.getRequestURI().getPath(), null);
                }
                json = GSON.toJson(out);
            }
        } catch (RuntimeException e) {
            status = 500;
            json = GSON.toJson(Api.env(500, String.valueOf(e), null));
        }
        send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path p = store.files.resolve(name).normalize();
        if (!p.getParent().equals(store.files.normalize()) || !Files.isRegularFile(p)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(p);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(p));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private static void parse(String urlencoded, Req r) throws IOException {
        if (urlencoded == null || urlencoded.isEmpty()) {
            return;
        }
        for (String kv : urlencoded.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            r.params.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts (Retrofit sends @PartMap Integers as JSON numbers) and file parts. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher file = FILENAME.matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    r.files.put(name.group(1), new Part(file.group(1), data));
                } else {
                    r.params.put(name.group(1), new String(data, StandardCharsets.UTF_8).replaceAll("^\"|\"$", ""));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int k = from; k <= hay.length - needle.length; k++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[k + j] != needle[j]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }
}
