/*
 * Stand-in of the app's web service, for the tests and the start only: it is not the real
 * service and holds none of its data. It runs on 127.0.0.1, keeps its state in memory, seeded from
 * the JSON files in stubs/server/data/, and computes every reply from that state and the request.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The core: HTTP, the handler registry, the members and the one token check.
 *
 * <p>The app calls GET baseUrl + "webservices/secureservice.asmx/" + method + "?" + query (the
 * ASMX service), GET baseUrlAzora + path (served here under "azora/") and opens pages under
 * webUrl (files in data/web/). Each area class (AccountApi, DashboardApi, ...) registers its
 * methods in a static register(StandInServer), called from the constructor below. Values that
 * only a push would bring the app (the recharge AppKey and NewSessionKey, see
 * MyFirebaseMessagingService) are taken as the app sends them.
 */
public class StandInServer {

    /** One web method: computes the reply (anything Gson writes, usually ok(...)) from the state and the request. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** The app joins the parts of its token with this character, code 160 (no-break space). */
    public static final char SEP = 160;
    /** The form of every date the app shows (Utility.formatedDate reads it). */
    public static final String DATE = "dd/MM/yyyy HH:mm";
    static final String SERVICE_PATH = "/webservices/secureservice.asmx/";
    static final String AZORA_PATH = "/azora/";

    private enum Check { NONE, SESSION, PASSWORD }

    private final String appKey;
    private final Path dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Check> checks = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    /** appKey: the key the app sends first in its token (new NativeUtil().stringKey()). */
    public StandInServer(String appKey) {
        this(appKey, Paths.get(System.getProperty("standin.data", "stubs/server/data")));
    }

    public StandInServer(String appKey, Path dataDir) {
        this.appKey = appKey;
        this.dataDir = dataDir;
        for (Member member : load("members.json", MembersFile.class).members) {
            members.put(member.userId, member);
        }
        // One line per area.
        AccountApi.register(this);
        DashboardApi.register(this);
        RechargeCatalogApi.register(this);
        RechargeApi.register(this);
        TeamApi.register(this);
        TaskApi.register(this);
        BidApi.register(this);
        ReportApi.register(this);
        WalletApi.register(this);
        ShoppingApi.register(this);
    }

    private static class MembersFile {
        List<Member> members;
    }

    public StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** "http://127.0.0.1:port/": the app's webUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The app's baseUrl. */
    public String serviceUrl() {
        return baseUrl() + SERVICE_PATH.substring(1);
    }

    /** The app's baseUrlAzora. */
    public String azoraUrl() {
        return baseUrl() + AZORA_PATH.substring(1);
    }

    // ---- registry: the token check is chosen by the method that registers the handler ----

    /** A method whose token (key, user id, session) and password argument are checked first. */
    public void on(String method, Handler handler) {
        add(method, Check.PASSWORD, handler);
    }

    /** A method that sends the token but no password argument. */
    public void onToken(String method, Handler handler) {
        add(method, Check.SESSION, handler);
    }

    /** A method without a session (Login, the Azora calls): its handler checks what it needs. */
    public void onOpen(String method, Handler handler) {
        add(method, Check.NONE, handler);
    }

    private void add(String method, Check check, Handler handler) {
        if (handlers.put(method, handler) != null) {
            throw new IllegalStateException("two handlers for " + method);
        }
        checks.put(method, check);
    }

    // ---- replies ----

    /** A reply sent as it is (e.g. an HTML page) instead of as JSON. */
    public static class Page {
        final String type, body;

        public Page(String type, String body) {
            this.type = type;
            this.body = body;
        }
    }

    public static Map<String, Object> ok(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("RESPONSESTATUS", "1");
        reply.put("message", message);
        return reply;
    }

    /** A refusal; the message goes under both spellings the app's reply classes read. */
    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("RESPONSESTATUS", "0");
        reply.put("message", message);
        reply.put("Message", message);
        return reply;
    }

    /** Amounts go out as "1500.00"; the app drops a zero fraction itself. */
    public static String amount(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String now() {
        return new SimpleDateFormat(DATE).format(new Date());
    }

    // ---- state ----

    public boolean isAppKey(String key) {
        return appKey.equals(key);
    }

    /** The member with this user id or e-mail (any case), or null. */
    public synchronized Member member(String userIdOrEmail) {
        for (Member member : members.values()) {
            if (member.userId.equalsIgnoreCase(userIdOrEmail) || userIdOrEmail.equalsIgnoreCase(member.email)) {
                return member;
            }
        }
        return null;
    }

    /** Adds a member (one that a handler registered). */
    public synchronized void add(Member member) {
        members.put(member.userId, member);
    }

    public synchronized List<Member> members() {
        return new ArrayList<>(members.values());
    }

    /** A new random session for the member; it replaces the one before. */
    public synchronized String openSession(Member member, String deviceId) {
        member.session = String.format("%032x", new BigInteger(128, random));
        member.deviceId = deviceId;
        return member.session;
    }

    /** The members the member has sponsored. */
    public synchronized List<Member> directs(Member member) {
        List<Member> directs = new ArrayList<>();
        for (Member m : members.values()) {
            if (member.userId.equals(m.sponsorId)) {
                directs.add(m);
            }
        }
        return directs;
    }

    /** Everyone placed under the member on side "L" or "R" of the tree, at any depth. */
    public synchronized List<Member> leg(Member member, String side) {
        List<Member> leg = new ArrayList<>();
        for (Member m : members.values()) {
            if (member.userId.equals(m.uplineId) && side.equalsIgnoreCase(m.position)) {
                leg.add(m);
            }
        }
        for (int i = 0; i < leg.size(); i++) {
            for (Member m : members.values()) {
                if (leg.get(i).userId.equals(m.uplineId)) {
                    leg.add(m);
                }
            }
        }
        return leg;
    }

    /** The methods called so far, in order (unknown ones included). */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Reads data/<file> (an area's seed) into type. */
    public <T> T load(String file, Class<T> type) {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + dataDir.resolve(file), e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = path.startsWith(SERVICE_PATH) ? path.substring(SERVICE_PATH.length())
                    : path.startsWith(AZORA_PATH) ? path.substring(AZORA_PATH.length()) : path.substring(1);
            Path web = dataDir.resolve("web");
            Path page = web.resolve(path.substring(1)).normalize();
            if (handlers.containsKey(method)) {
                calls.add(method);
                Request request = new Request(method, query(exchange.getRequestURI().getRawQuery()));
                Object reply;
                synchronized (this) {
                    reply = checkAndHandle(request);
                }
                if (reply instanceof Page) {
                    send(exchange, 200, ((Page) reply).type, ((Page) reply).body.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                }
            } else if (page.startsWith(web) && Files.isRegularFile(page)) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(page.toString()), Files.readAllBytes(page));
            } else {
                calls.add(method);
                System.err.println("stand-in: no web method or page for " + path);
                send(exchange, 404, "text/plain", ("Unknown web method " + method).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The one check for all handlers. Token (_UserId or UserId) = key SEP device id SEP user id
     * SEP session id; the password argument (_UPassword, UPassword or Password) is the member's.
     */
    private Object checkAndHandle(Request request) throws Exception {
        Check check = checks.get(request.method);
        if (check != Check.NONE) {
            String[] token = request.token();
            if (token.length != 4 || !isAppKey(token[0])) {
                return fail("Invalid request.");
            }
            Member member = members.get(token[2]);
            if (member == null || member.session == null || !member.session.equals(token[3])) {
                return fail("Your session has expired. Please login again.");
            }
            if (check == Check.PASSWORD && !member.password.equals(request.password())) {
                return fail("Invalid password.");
            }
            request.member = member;
        }
        return handlers.get(request.method).handle(request);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
