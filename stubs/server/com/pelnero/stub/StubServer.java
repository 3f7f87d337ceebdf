/*
 * Stand-in for the Pelnero app's backend (the real server cannot be had). A small HTTP server on
 * the JDK's com.sun.net.httpserver that keeps its data in memory (State, seeded from
 * stubs/server/seed.json) and answers the app's requests from it.
 *
 * Transport, as the app's network/ApiClient builds it: POST form bodies (GET query strings for the
 * captcha, multipart for uploads) carrying the common params and `security`, the MD5 (SignUtils) of
 * the other pairs sorted by key as raw "k=v&k=v" text, then "&" and the security_key. A bad or
 * missing signature is refused. The AES fields are decrypted with the app's AesCipher before use.
 * Replies are the app's DataObject JSON {code, status, message, data}, code 1 for success.
 *
 * The address and the key are the app's own setting, src/main/assets/pelnero.properties
 * (server_url.0, security_key), read from the project root (the working directory).
 * SMS codes and captcha texts go nowhere: they are printed ("[sms] phone -> code") and tests read
 * them with sms() and captcha().
 */
package com.pelnero.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnero.application.utils.AesCipher;
import com.pelnero.application.utils.SignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    static final String SETTINGS = "src/main/assets/pelnero.properties";
    static final String SEED = "stubs/server/seed.json";
    /** the keys whose values ApiClient sends AES-encrypted */
    static final Set<String> AES_KEYS = Set.of("password", "re_pass", "pay_pass", "newPwd", "oldPwd",
            "newPhone", "oldPhone", "cell_phone", "idcard");

    /** One signed endpoint. */
    public interface Endpoint {
        Reply answer(Call call) throws Refusal;
    }

    /** Where an area registers its endpoints, by path (no leading "/"). */
    public static final class Routes {
        private final Map<String, Endpoint> map = new HashMap<>();

        public void post(String path, Endpoint endpoint) {
            map.put("POST " + path, endpoint);
        }

        /** a signed GET, query string signed like a form */
        public void get(String path, Endpoint endpoint) {
            map.put("GET " + path, endpoint);
        }

        /** an unsigned POST from outside the app (a payment backend's notice); Call.file("body") is its body */
        public void notice(String path, Endpoint endpoint) {
            map.put("NOTICE " + path, endpoint);
        }
    }

    // The backend's areas. To add one, write a class with a static register(Routes) that maps its
    // paths to its methods (as HomeApi does) and add it to this list.
    private static final List<Consumer<Routes>> AREAS = List.of(
            HomeApi::register,
            AccountApi::register,
            MineApi::register,
            InvestApi::register,
            SafetyApi::register,
            PayApi::register);

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * A JVM-wide slot (java.util.logging is shared by all class loaders). Each Robolectric sandbox
     * loads its own copy of this class; the copy that starts leaves a handler here whose close()
     * stops it, so a later copy can take the port over.
     */
    private static final Logger SLOT = Logger.getLogger("com.pelnero.stub.StubServer");

    private static HttpServer server;
    private static Routes routes;
    private static State state;
    private static String baseUrl;
    private static String securityKey;

    private StubServer() {
    }

    // ---- API for tests in the same JVM ----

    /** Starts the server on the app's address, with the seeded data at first; does nothing if running. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            System.setProperty("java.awt.headless", "true");
            Properties settings = new Properties();
            try (Reader in = Files.newBufferedReader(Paths.get(SETTINGS), StandardCharsets.UTF_8)) {
                settings.load(in);
            }
            baseUrl = settings.getProperty("server_url.0");
            securityKey = settings.getProperty("security_key");
            routes = new Routes();
            for (Consumer<Routes> area : AREAS) {
                area.accept(routes);
            }
            if (state == null) { // a restart keeps the data
                state = State.load(SEED);
            }
            for (Handler other : SLOT.getHandlers()) {
                SLOT.removeHandler(other);
                other.close();
            }
            URI address = URI.create(baseUrl);
            server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            SLOT.addHandler(new StopHandler());
            System.out.println("[stub] serving " + baseUrl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            for (Handler handler : SLOT.getHandlers()) {
                if (handler instanceof StopHandler) {
                    SLOT.removeHandler(handler);
                }
            }
        }
    }

    /** Puts all data back as seeded (and forgets captchas, SMS codes, tickets). */
    public static synchronized void reset() {
        try {
            state = State.load(SEED);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The captcha text last shown for uncode, or null. */
    public static synchronized String captcha(String uncode) {
        return state.captchas.get(uncode);
    }

    /** The SMS code last sent to phone and not used yet, or null. */
    public static synchronized String sms(String phone) {
        return state.smsCodes.get(phone);
    }

    /** The live data, for tests that look at it or change it (hold the StubServer lock meanwhile). */
    public static synchronized State state() {
        return state;
    }

    static String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[stub] seeded from " + SEED + "; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** Stops this copy of the server when another copy takes the port (see SLOT). */
    private static final class StopHandler extends Handler {
        @Override
        public void publish(LogRecord record) {
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
            stop();
        }
    }

    // ---- HTTP ----

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(1);
            synchronized (StubServer.class) {
                Endpoint endpoint = routes.map.get(method + " " + path);
                Endpoint notice = routes.map.get("NOTICE " + path);
                if (endpoint != null) {
                    answer(exchange, method, path, endpoint);
                } else if (notice != null && method.equals("POST")) {
                    notice(exchange, path, notice);
                } else if (method.equals("GET") && state.files.containsKey(path)) {
                    State.StaticFile file = state.files.get(path);
                    send(exchange, 200, file.type, file.bytes);
                } else {
                    System.out.println("[" + method + "] " + path + " -> 404");
                    send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, String method, String path, Endpoint endpoint)
            throws IOException {
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = contentType != null && contentType.startsWith("multipart/");
        if (method.equals("GET")) {
            parseForm(exchange.getRequestURI().getRawQuery(), params);
        } else {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (multipart) {
                parseMultipart(body, attribute(contentType, "boundary"), params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
        }

        Reply reply;
        try {
            checkSignature(params);
            decrypt(params);
            reply = endpoint.answer(new Call(path, state, params, files));
        } catch (Refusal refusal) {
            reply = Reply.refused(refusal);
        }
        System.out.println("[" + method + "] " + path + " -> " + reply.code
                + (reply.code == Reply.OK ? "" : " status " + reply.status + " " + reply.message));

        if (reply.bytes != null) {
            send(exchange, 200, reply.type, reply.bytes);
        } else {
            // The app's uploader reads the reply as ISO-8859-1 and re-decodes it as UTF-8, so an
            // upload gets UTF-8 bytes with no charset named.
            send(exchange, 200, multipart ? "application/json" : "application/json;charset=UTF-8",
                    GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An unsigned notice: no form, no signature; the endpoint reads and checks the raw body itself. */
    private static void notice(HttpExchange exchange, String path, Endpoint endpoint) throws IOException {
        Reply reply;
        try {
            reply = endpoint.answer(new Call(path, state, new HashMap<>(),
                    Map.of("body", exchange.getRequestBody().readAllBytes())));
        } catch (Refusal refusal) {
            reply = Reply.refused(refusal);
        }
        System.out.println("[NOTICE] " + path + " -> " + reply.code);
        send(exchange, 200, reply.bytes != null ? reply.type : "application/json;charset=UTF-8",
                reply.bytes != null ? reply.bytes : GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
    }

    /** The signature as ApiClient makes it: sorted raw pairs without `security`, "&", the key. */
    private static void checkSignature(Map<String, String> params) throws Refusal {
        String security = params.remove("security");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> pair : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(pair.getKey()).append('=').append(pair.getValue());
        }
        text.append('&').append(securityKey);
        if (security == null || !security.equals(SignUtils.sign(text.toString()))) {
            throw Refusal.toast("签名错误，请求被拒绝");
        }
    }

    private static void decrypt(Map<String, String> params) throws Refusal {
        for (String key : AES_KEYS) {
            String value = params.get(key);
            if (value != null) {
                try {
                    params.put(key, new AesCipher().decrypt(value));
                } catch (Exception e) {
                    throw Refusal.toast("参数错误");
                }
            }
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
            String name = attribute(headers, "name");
            if (attribute(headers, "filename") != null) {
                files.put(name, content);
            } else {
                String charset = attribute(headers, "charset");
                params.put(name, new String(content, charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset)));
            }
            at = next;
        }
    }

    /** The value of `name=value` or `name="value"` in a header, or null. */
    private static String attribute(String header, String name) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return m.find() ? (m.group(1) != null ? m.group(1) : m.group(2)) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
