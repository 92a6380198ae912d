// Stand-in for the app's HTTP backend: an in-memory server speaking the app's wire protocol (AES-wrapped or plain JSON in, {"code","msg","data"} out).
package stubs.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import stubs.im.ImStore;

public final class Backend {
    /** Header the app's BasicParamsInterceptor sends the login token in. */
    public static final String TOKEN_HEADER = "token";
    /** Same 16 bytes as AESEncrypt.SECRET_KEY; AES/ECB/PKCS5Padding equals the app's PKCS7Padding for AES. */
    static final byte[] AES_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
    /** Paths whose answers are never encrypted (ServiceCreators' white list). */
    static final Set<String> WHITE_LIST = Set.of("user/captcha", "config/androidDeviceMark", "file/up/file",
            "pageUrlConfig/selectAll2", "userShopOrder/userPay", "config/msgHomePage", "config/registerSwitch");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final KeyPair RSA = rsaPair();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    /**
     * All server state lives in this one in-memory Db, so reset() or a restart drops every
     * account, wallet, packet and group, unlike a real backend's storage.
     */
    static Db db = new Db();
    /**
     * advanceClock moves this offset forward, so now() can run ahead of the wall clock that a real
     * server follows.
     */
    private static long clockOffset;

    private final HttpServer server;
    private final ExecutorService pool;
    private final ImStore.Listener imListener = (users, msg) -> { synchronized (Backend.class) { Groups.imChanged(users); } };

    static {
        Accounts.routes();
        Wallets.routes();
        RedPackets.routes();
        Groups.routes();
        Config.routes();
    }

    /** Server state: everything lives here and {@link #reset()} replaces it. Config fields are public for tests. */
    public static final class Db {
        public int registerSwitch = 1, deviceMark = 1;
        /** Off: logins from unknown devices are not asked for the SMS code (40046). */
        public boolean deviceCheck = true;
        /** On: answers of non-white-listed paths are sent as {"responseData": AES(json)}. */
        public boolean encryptResponses = false;
        public String homeNotice = "欢迎使用，本平台严禁赌博等违法行为", appVersion = "1", forceUpdate = "0", apkUrl = "",
                withdrawMessage = "单笔提现最低 10 元，最高 50000 元";
        long seq = 1000;
        final Map<Long, Accounts.User> users = new LinkedHashMap<>();
        final Map<String, Long> tokens = new HashMap<>(), replacedTokens = new HashMap<>();
        final Map<String, Object[]> sms = new HashMap<>();          // tel#type -> {code, expiry}
        final Map<String, String> lastSms = new HashMap<>(), captchas = new HashMap<>();
        final List<Map<String, String>> cards = new ArrayList<>();
        final List<Wallets.Bill> bills = new ArrayList<>();
        final Map<Long, Wallets.Transfer> transfers = new LinkedHashMap<>();
        final Map<Long, RedPackets.Packet> packets = new LinkedHashMap<>();
        final Map<String, Groups.Side> groups = new HashMap<>();
        final Map<String, Object[]> files = new HashMap<>();        // name -> {contentType, bytes}
        public final List<Map<String, Object>> reports = new ArrayList<>(), feedback = new ArrayList<>(),
                orders = new ArrayList<>(), addresses = new ArrayList<>();
        public final List<Map<String, String>> help = new ArrayList<>(List.of(
                Map.of("id", "1", "title", "如何注册账号？", "content", "在登录页点击注册，输入手机号、图形验证码和短信验证码即可。"),
                Map.of("id", "2", "title", "如何设置支付密码？", "content", "完成实名认证后，在我的-钱包-支付密码中设置。"),
                Map.of("id", "3", "title", "红包多久退回？", "content", "红包发出 24 小时内未被领完，剩余金额退回零钱。")));
        public final List<String> reportTypes = new ArrayList<>(List.of("色情低俗", "欺诈骗钱", "赌博", "政治敏感", "其他"));
        long nextId() { return ++seq; }
    }

    /** A business error: answered as {"code":code,"msg":msg,"data":null} with HTTP 200. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
        Fail(String msg) { this(500, msg); }
    }

    /** A success answer whose msg the caller shows (e.g. red packet status 2 / -1). */
    record Answer(Object data, String msg) {}

    interface Handler { Object handle(Req r) throws Exception; }
    private record Route(boolean auth, Handler h) {}

    static void on(String path, boolean auth, Handler h) { ROUTES.put(path, new Route(auth, h)); }

    /** One request: path, parsed payload (decrypted if AES-wrapped), query, uploaded file, and the token's user. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        JsonObject body = new JsonObject();
        final Map<String, String> query = new HashMap<>();
        byte[] file;
        String fileName = "", fileType = "";
        Accounts.User user;
        Req(HttpExchange ex, String path) { this.ex = ex; this.path = path; }

        String s(String k) {
            JsonElement e = body.get(k);
            if (e == null || e.isJsonNull()) return query.getOrDefault(k, "");
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
        int i(String k, int def) {
            try { return new BigDecimal(s(k)).intValue(); } catch (RuntimeException e) { return def; }
        }
        /** A list field: JSON array, a single value, or a comma string. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            else for (String p : s(k).split(",")) if (!p.isBlank()) out.add(p.trim());
            return out;
        }
        String host() {
            String h = ex.getRequestHeaders().getFirst("Host");
            return h != null ? h : "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        String ip() { return ex.getRemoteAddress().getAddress().getHostAddress(); }
        String url(String path) { return "http://" + host() + "/" + path; }
    }

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        ImStore.get().addListener(imListener);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with clean state. */
    public static Backend start(int port) {
        reset();
        try { return new Backend(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() {
        ImStore.get().removeListener(imListener);
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend listening on " + b.baseUrl());
        System.out.println("red packet public key: " + publicKey());
        Thread.currentThread().join();
    }

    // ---- hooks for tests and manual runs ----
    public static synchronized void reset() { db = new Db(); clockOffset = 0; }
    /** The state (its public fields are the server's settings). */
    public static Db state() { return db; }
    /** The last SMS code "sent" to this phone (any type), or null. */
    public static synchronized String lastSmsCode(String tel) { return db.lastSms.get(tel); }
    /** Issues a new image captcha for the device (as GET user/captcha does) and returns its text. */
    public static synchronized String captcha(String deviceId) { return Accounts.newCaptcha(deviceId); }
    /** Base64 X.509 public key matching the private key that encrypts red-packet pushData. */
    public static String publicKey() { return Base64.getEncoder().encodeToString(RSA.getPublic().getEncoded()); }
    /** Credits a user's wallet (there is no recharge endpoint) and writes a bill of type 1 (充值). */
    public static synchronized void topUp(String tel, String yuan) { Wallets.move(Accounts.byTel(tel), cents(yuan), 1, "零钱充值"); }
    /** Adds a bank card (there is no add-card endpoint); returns its id. */
    public static synchronized String addBankCard(String tel, String bankName, String cardType, String cardNo) { return Wallets.addCard(Accounts.byTel(tel), bankName, cardType, cardNo); }
    /** Moves the server's clock forward, e.g. 25 h to expire red packets and transfers. */
    public static synchronized void advanceClock(long millis) { clockOffset += millis; }

    // ---- HTTP ----
    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        int status = 200;
        Object answer;
        try {
            if (path.startsWith("files/") || path.equals("user/captcha") || path.startsWith("shop")) {
                if (Config.serveRaw(ex, path)) return;
            }
            Route route = ROUTES.get(path);
            if (route == null) { status = 404; answer = envelope(404, "接口不存在: /" + path, null); }
            else answer = call(route, parse(ex, path));
        } catch (Exception e) {
            e.printStackTrace();
            answer = envelope(500, "服务器错误: " + e, null);
        }
        String json = GSON.toJson(answer);
        if (db.encryptResponses && !WHITE_LIST.contains(path) && !path.startsWith("shop/") && status == 200) json = GSON.toJson(Map.of("responseData", aesEncrypt(json)));
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static Object call(Route route, Req r) throws Exception {
        synchronized (Backend.class) {
            try {
                RedPackets.expire();
                Wallets.expireTransfers();
                r.user = Accounts.fromToken(r.ex, route.auth);
                Object data = route.h.handle(r);
                if (data instanceof Answer a) return envelope(200, a.msg, a.data);
                return envelope(200, "success", data);
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), null);
            }
        }
    }

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("msg", msg); m.put("data", data);
        return m;
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Body kinds: {"requestData": AES}, plain JSON, empty, multipart (one file part), form-encoded; plus the query string. */
    static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(ex, path);
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) formInto(q, r.query);
        byte[] raw = readAll(ex.getRequestBody());
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("").toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) { multipart(r, raw, ex.getRequestHeaders().getFirst("Content-Type")); return r; }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> m = new HashMap<>();
            formInto(text, m);
            m.forEach(r.body::addProperty);
            return r;
        }
        if (text.isEmpty()) return r;
        JsonElement e;
        try { e = JsonParser.parseString(text); } catch (JsonParseException x) { throw new Fail(400, "请求数据格式错误"); }
        if (!e.isJsonObject()) throw new Fail(400, "请求数据格式错误");
        JsonObject o = e.getAsJsonObject();
        if (o.size() == 1 && o.has("requestData") && o.get("requestData").isJsonPrimitive()) {
            String plain;
            try { plain = aesDecrypt(o.get("requestData").getAsString()); } catch (Exception x) { throw new Fail(400, "请求数据解密失败"); }
            try { o = JsonParser.parseString(plain.isBlank() ? "{}" : plain).getAsJsonObject(); }
            catch (RuntimeException x) { throw new Fail(400, "请求数据格式错误"); }
        }
        r.body = o;
        return r;
    }

    private static void formInto(String s, Map<String, String> m) {
        for (String p : s.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req r, byte[] raw, String contentType) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1), sep = "--" + boundary;
        for (int at = all.indexOf(sep); at >= 0; ) {
            int next = all.indexOf("\r\n" + sep, at + sep.length());
            if (next < 0) break;
            String part = all.substring(at + sep.length(), next);
            at = next + 2;
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (head.toLowerCase(Locale.ROOT).contains("filename=")) {
                r.file = data;
                r.fileName = new String(head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                r.fileType = head.matches("(?is).*content-type:\\s*([^\\r\\n]+).*") ? head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1").trim() : "application/octet-stream";
            } else r.body.addProperty(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ---- crypto ----
    static String aesDecrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
        return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static String aesEncrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** RSA/ECB/PKCS1Padding with the private key, UTF-8 input in 117-byte blocks, 128-byte cipher blocks concatenated, Base64 (no wrap). */
    static String rsaPrivateEncrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, RSA.getPrivate());
            byte[] in = plain.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i += 117) out.write(c.doFinal(in, i, Math.min(117, in.length - i)));
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static KeyPair rsaPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return g.generateKeyPair();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ---- time and money ----
    static long now() { return System.currentTimeMillis() + clockOffset; }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    /** Reads "2024-1-5", "2024-01-05 23:59:59" and the like; -1 when empty or unreadable. */
    static long parseTime(String s, boolean endOfDay) {
        String[] p = s.trim().split("\\D+");
        if (s.isBlank() || p.length < 3) return -1;
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
            if (p.length >= 6) c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[3])); else if (endOfDay) c.add(Calendar.DATE, 1);
            if (p.length >= 6) { c.set(Calendar.MINUTE, Integer.parseInt(p[4])); c.set(Calendar.SECOND, Integer.parseInt(p[5])); if (endOfDay) c.add(Calendar.SECOND, 1); }
            return c.getTimeInMillis() - (endOfDay ? 1 : 0);
        } catch (NumberFormatException e) { return -1; }
    }

    /** "12.5" -> 1250; a bad amount is a business error. */
    static long cents(String yuan) {
        try {
            long c = new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
            if (c <= 0) throw new Fail("金额必须大于 0");
            return c;
        } catch (ArithmeticException | NumberFormatException e) { throw new Fail("金额格式错误"); }
    }

    static String yuan(long cents) { return BigDecimal.valueOf(cents, 2).toPlainString(); }

    static String code(int digits) {
        StringBuilder b = new StringBuilder();
        Random r = new Random();
        for (int i = 0; i < digits; i++) b.append(r.nextInt(10));
        return b.toString();
    }

    /** A page of a list: page <= 1 is the first; {"records","total","size","current","pages"}. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        if (size <= 0) size = 20;
        page = Math.max(page, 1);
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        m.put("total", all.size()); m.put("size", size); m.put("current", page); m.put("pages", (all.size() + size - 1) / size);
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
