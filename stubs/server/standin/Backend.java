// Stand-in for the app's backend (not the real server): the API (api/..., push/Npush/...), S3 object storage and the push relay on 127.0.0.1, state in memory.
package standin;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.amazonaws.regions.RegionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Backend {
    static final String BUCKET = "storage.rs";
    static final int SYSTEM_ID = 1;
    static final List<String> INTS = Arrays.asList("head_status", "sex", "status", "is_vip", "verify", "notice_status",
            "system_notice_status", "news_status", "pin_code_status", "emotion", "age");
    static final List<String> PROFILE = Arrays.asList("brithday", "age", "city", "state", "country", "emotion", "sex",
            "looklingfor", "age_group", "log", "lat");
    static final List<String> BRIEF = Arrays.asList("username", "head", "head_status", "sex", "age", "city", "state",
            "country", "verify", "is_vip", "cloud_id", "desc", "status");
    static final String[] NOTICE_KEYS = {"notice_status", "system_notice_status", "news_status", "pin_code_status"};

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class U {
        int id;
        String email = "", pass = "", cloudToken = "", authImg = "";
        boolean deleted, system;
        final Map<String, Object> f = new LinkedHashMap<>();
        final Map<Integer, String> photos = new LinkedHashMap<>();

        String s(String k) {
            Object v = f.get(k);
            return v == null ? "" : String.valueOf(v);
        }

        int i(String k) {
            Object v = f.get(k);
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }
    }

    static class E {
        final int a, b;
        final long t;

        E(int a, int b, long t) {
            this.a = a;
            this.b = b;
            this.t = t;
        }
    }

    static class Post {
        int id, uid;
        String content;
        List<String> photos;
        long time;
        boolean deleted;
        final List<Integer> likers = new ArrayList<>();
    }

    static class Comment {
        int id, post, uid, parent, replyUid;
        String msg, replyName;
        long time;
        boolean deleted;
    }

    static class Notice {
        int id, owner, uid, type, status, secretId;
        String title, content;
        long time;
    }

    static class Row {
        int id, owner, other;
        String conv;
        int readCount;
        boolean deleted;
        Map<String, Object> last;
        long time;
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final HttpServer http;
    final HttpsServer s3;
    static SSLContext tls;
    final Relay relay = new Relay();
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Each object's canned ACL (x-amz-acl); S3's default is private. */
    final Map<String, String> acls = new ConcurrentHashMap<>();
    final Map<Integer, U> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Set<Long> times = new HashSet<>();
    final Map<String, Integer> resetCodes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Set<Integer> resetOk = new HashSet<>();
    final List<E> likes = new ArrayList<>(), views = new ArrayList<>(), pokes = new ArrayList<>(), blocks = new ArrayList<>();
    final Set<String> seen = new HashSet<>();
    /** Per user: the cards swiped before their deck's page 1, which the deck's later pages leave out. */
    final Map<Integer, Set<String>> decks = new HashMap<>();
    final List<E> matches = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Row> rows = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>(), receipts = new ArrayList<>(), reports = new ArrayList<>();
    final Random random = new Random();
    int seq;

    Backend() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        // S3 on HTTPS too: the SDK always speaks HTTPS to its region's endpoint
        s3 = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s3.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s3.createContext("/", this::handle);
        s3.setExecutor(pool);
        U sys = newUser("FWB Team", "", "");
        sys.system = true;
        sys.f.put("head_status", 1);
    }

    /** Starts the API/S3 server and the push relay on free ports of 127.0.0.1. */
    public static Backend start() {
        try {
            Backend b = new Backend();
            b.http.start();
            b.s3.start();
            b.relay.start();
            if (!b.relay.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("relay did not start");
            return b;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        Backend b = start();
        System.out.println("api " + b.httpUrl() + " push " + b.wsUrl());
        Thread.currentThread().join();
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + relay.getPort();
    }

    /** Sets the system properties the app reads for its hosts (fwb.api.host, fwb.push.host, fwb.socket.url),
     *  maps the SDK's S3 endpoint of us-west-2 to this S3 (regions override file) and trusts its certificate. */
    public Backend pointAppHere() {
        System.setProperty("fwb.api.host", httpUrl());
        System.setProperty("fwb.push.host", httpUrl());
        System.setProperty("fwb.socket.url", wsUrl());
        String s3Host = "127.0.0.1:" + s3.getAddress().getPort();
        try {
            File regions = File.createTempFile("standin-regions", ".xml");
            regions.deleteOnExit();
            Files.write(regions.toPath(), ("<XML><Regions><Region><Name>us-west-2</Name><Domain>amazonaws.com</Domain><Endpoint>"
                    + "<ServiceName>s3</ServiceName><Http>false</Http><Https>true</Https><Hostname>" + s3Host
                    + "</Hostname></Endpoint></Region></Regions></XML>").getBytes(UTF_8));
            System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", regions.getPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        RegionUtils.init();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        return this;
    }

    /** A self-signed certificate for 127.0.0.1 (made once per run by the JDK's keytool), served by the S3 stand-in and trusted by the run. */
    static synchronized SSLContext tls() {
        if (tls != null) return tls;
        try {
            File ks = File.createTempFile("standin", ".p12");
            ks.delete();
            ks.deleteOnExit();
            char[] pass = "standin".toCharArray();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", ks.getPath(),
                    "-storepass", "standin", "-alias", "s3", "-keyalg", "RSA", "-validity", "7", "-dname", "CN=127.0.0.1",
                    "-ext", "san=ip:127.0.0.1").redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), UTF_8);
            if (p.waitFor() != 0) throw new IllegalStateException("keytool: " + out);
            KeyStore k = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                k.load(in, pass);
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(k, pass);
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(k);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            // loads the JDK's TLS classes now: under Robolectric they fail to load while its Conscrypt is the first provider
            c.createSSLEngine();
            return tls = c;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        s3.stop(0);
        try {
            relay.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- helpers for tests ----

    /** Creates an account as reg would (password hashed the app's way); profile keys are user fields (sex, age, looklingfor, age_group, country, state, city, head, head_status, verify, is_vip, desc, ...). */
    public synchronized int createUser(String username, String password, Map<String, ?> profile) {
        U u = newUser(username, username.toLowerCase() + "@example.test", hmacMd5(password, keysFor(password.substring(0, 3))));
        if (profile != null) profile.forEach((k, v) -> setField(u, k, v));
        return u.id;
    }

    /** Signs the user in and returns a new session token. */
    public synchronized String issueToken(int uid) {
        return issue(user(uid));
    }

    /** Sets one stored user field (e.g. head_status, verify, is_vip, email). */
    public synchronized void set(int uid, String field, Object value) {
        setField(user(uid), field, value);
    }

    /** The stored user as getUser returns it (plus email and the raw head URL as head_url). */
    public synchronized Map<String, Object> profile(int uid) {
        U u = user(uid);
        Map<String, Object> r = full(u, null);
        r.put("email", u.email);
        r.put("head_url", u.s("head"));
        r.put("deleted", u.deleted);
        r.put("log", u.f.get("log"));
        r.put("lat", u.f.get("lat"));
        return r;
    }

    /** User a likes user b (type 1); returns true when that made a match. */
    public synchronized boolean like(int a, int b) {
        return likeUser(user(a), b) == 1;
    }

    /** Records a notice for uid from actor and pushes it as a chat_type 7 frame. */
    public synchronized int notice(int uid, int actor, int type, String title, String content, int secretId) {
        return addNotice(uid, actor, type, title, content, secretId);
    }

    /** Sends a raw frame to every socket bound to uid; returns how many got it. */
    public int push(int uid, String frame) {
        return relay.push(uid, frame);
    }

    /** Sockets currently bound to uid (push/Npush/bind). */
    public int boundSockets(int uid) {
        return relay.sockets(uid);
    }

    /** User from sends a chat message to user to as sendMsg would (text is plain; stored Base64; for 4/5 a URL). Returns the chat id. */
    public synchronized int sendMessage(int from, int to, int chatType, String text) {
        String msg = chatType == 3 ? Base64.getEncoder().encodeToString(text.getBytes(UTF_8)) : text;
        return send(user(from), user(to), chatType, msg, 0);
    }

    /** Adds a post as closet/create would (text plain, photo URLs plain). Returns the post id. */
    public synchronized int addPost(int uid, String text, String... photoUrls) {
        return newPost(user(uid), Base64.getEncoder().encodeToString(text.getBytes(UTF_8)), Arrays.asList(photoUrls));
    }

    public synchronized String lastResetCode(String email) {
        return lastCodes.get(email.toLowerCase());
    }

    public synchronized List<Map<String, Object>> messages() {
        return new ArrayList<>(messages);
    }

    public synchronized List<Map<String, Object>> receipts() {
        return new ArrayList<>(receipts);
    }

    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    /** A stored S3 object by key (any bucket), e.g. "head/1700c.jpg", or null. */
    public byte[] object(String key) {
        return find("/" + key);
    }

    /** The stored S3 objects' paths ("/<bucket>/<key>"), sorted. */
    public List<String> objectKeys() {
        List<String> l = new ArrayList<>(objects.keySet());
        l.sort(null);
        return l;
    }

    /** User uid likes (or unlikes) a post as like type 2 would. */
    public synchronized void likePost(int uid, int postId) {
        likePost(user(uid), postId);
    }

    /** User uid comments on a post as ClosetDiscuss would (text plain). */
    public synchronized void comment(int uid, int postId, String text) {
        Map<String, String> p = new HashMap<>();
        p.put("token", issue(user(uid)));
        p.put("secret_id", String.valueOf(postId));
        p.put("msg", Base64.getEncoder().encodeToString(text.getBytes(UTF_8)));
        api("/api/closet/ClosetDiscuss", p);
    }

    // ---- HTTP ----

    void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
            byte[] body = x.getRequestBody().readAllBytes();
            if (Boolean.getBoolean("standin.verbose")) System.err.println("standin " + method + " " + x.getRequestURI());
            // Only POST to /api/ or /push/, PUT, GET and HEAD are served here, so a DELETE or an
            // S3 POST operation gets 405, where S3 deletes objects and accepts its POST requests.
            if ("POST".equals(method) && (path.startsWith("/api/") || path.startsWith("/push/"))) {
                Map<String, String> p = params(x, body);
                Object r;
                synchronized (this) {
                    try {
                        r = api(path, p);
                    } catch (Fail f) {
                        r = env(f.code, f.getMessage(), m());
                    }
                }
                if (r == null) reply(x, 404, "text/plain", "no such endpoint".getBytes(UTF_8));
                else reply(x, 200, "application/json; charset=utf-8", gson.toJson(r).getBytes(UTF_8));
            } else if ("PUT".equals(method) && path.indexOf('/', 1) > 0) {
                String q = x.getRequestURI().getRawQuery();
                if (q != null && (q.contains("uploads") || q.contains("partNumber"))) {
                    // Multipart uploads are refused with 501 here, while S3 serves them through
                    // CreateMultipartUpload and UploadPart.
                    reply(x, 501, "text/plain", "multipart upload not supported".getBytes(UTF_8));
                    return;
                }
                String sha = x.getRequestHeaders().getFirst("x-amz-content-sha256"), enc = x.getRequestHeaders().getFirst("Content-Encoding");
                // The aws-chunked framing is stripped but the per-chunk signatures are never
                // checked, while S3 verifies each one.
                if ((sha != null && sha.startsWith("STREAMING-")) || (enc != null && enc.contains("aws-chunked"))) body = dechunk(body);
                objects.put(path, body);
                String acl = x.getRequestHeaders().getFirst("x-amz-acl");
                // Only the ACL header is kept: the Content-Type and other metadata sent with the
                // PUT are dropped, unlike S3, which stores them with the object.
                acls.put(path, acl == null ? "private" : acl);
                x.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(body)) + "\"");
                reply(x, 200, null, new byte[0]);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                // An object is found with or without its bucket in the path, and the Host header
                // is ignored, whereas path-style S3 reads the first segment as the bucket name, so
                // "/<key>" alone would not find it there.
                String key = key(path);
                if (key == null) {
                    // Errors come back as plain text, where S3 sends an XML error body such as
                    // NoSuchKey or AccessDenied.
                    reply(x, 404, "text/plain", "not found".getBytes(UTF_8));
                    return;
                }
                // Only the presence of an Authorization header counts, never its signature, and
                // query-string signatures are not read, so a pre-signed GET of a private object
                // gets 403 here though S3 would serve it; also only public-read opens anonymous
                // reads, where S3's public-read-write grants them too.
                if (!"public-read".equals(acls.get(key)) && x.getRequestHeaders().getFirst("Authorization") == null) {
                    reply(x, 403, "text/plain", "access denied".getBytes(UTF_8));
                    return;
                }
                // Range headers are ignored and the whole object comes back with 200, where S3
                // answers a Range request with 206 and just that slice.
                byte[] o = objects.get(key);
                // The type is guessed from the file name rather than returned as sent at upload,
                // which is what S3 does, and an unknown name gets application/octet-stream instead
                // of S3's binary/octet-stream default.
                String type = URLConnection.guessContentTypeFromName(path);
                x.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                // Neither HEAD nor GET sends an ETag or Last-Modified header, both of which S3
                // returns.
                if ("HEAD".equals(method)) {
                    x.getResponseHeaders().set("Content-Length", String.valueOf(o.length));
                    x.sendResponseHeaders(200, -1);
                } else reply(x, 200, null, o);
            } else reply(x, 405, "text/plain", "method not allowed".getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            x.close();
        }
    }

    static void reply(HttpExchange x, int status, String type, byte[] b) throws IOException {
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) x.getResponseBody().write(b);
    }

    byte[] find(String path) {
        String k = key(path);
        return k == null ? null : objects.get(k);
    }

    /** The stored path of an object asked for with or without its bucket ("/<bucket>/<key>" or "/<key>"), or null. */
    String key(String path) {
        if (objects.containsKey(path)) return path;
        for (String k : objects.keySet()) {
            if (k.endsWith(path) && k.indexOf('/', 1) == k.length() - path.length()) return k;
        }
        return null;
    }

    static byte[] dechunk(byte[] b) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            int e = i;
            while (e + 1 < b.length && !(b[e] == '\r' && b[e + 1] == '\n')) e++;
            int size = Integer.parseInt(new String(b, i, e - i, ISO_8859_1).split(";")[0].trim(), 16);
            i = e + 2;
            if (size == 0) break;
            o.write(b, i, size);
            i += size + 2;
        }
        return o.toByteArray();
    }

    static Map<String, String> params(HttpExchange x, byte[] body) {
        Map<String, String> r = new LinkedHashMap<>();
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        form(x.getRequestURI().getRawQuery(), r);
        if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF_8), r);
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (ct.startsWith("multipart/") && bm.find()) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + bm.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part.substring(0, h));
                if (!n.find()) continue;
                String v = part.substring(h + 4);
                if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
                r.put(n.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return r;
    }

    static void form(String s, Map<String, String> r) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) r.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
        }
    }

    // ---- API ----

    Object api(String path, Map<String, String> p) {
        U me;
        switch (path) {
            case "/api/user/getkeys": {
                long t = now();
                times.removeIf(o -> o < t - 600);
                times.add(t);
                return ok(m("keys", keysFor(str(p, "username")), "time", t));
            }
            case "/api/user/asynchUser":
                return byName(str(p, "username")) == null ? ok(m()) : fail("User already exists");
            case "/api/user/asynchEmail":
                return byEmail(str(p, "email")) == null ? ok(m()) : fail("Email address already exists");
            case "/api/user/reg":
                return reg(p);
            case "/api/user/login": {
                U u = byName(str(p, "username"));
                if (u == null) u = byEmail(str(p, "username"));
                if (u == null || !checkPassword(u, str(p, "password"))) return fail("Incorrect user name or password");
                u.f.put("login_time", now());
                return ok(m("token", issue(u), "user", full(u, u)));
            }
            case "/api/user/automaticLogin":
                me = need(p);
                me.f.put("login_time", now());
                return ok(m("token", str(p, "token"), "user", full(me, me)));
            case "/api/user/getUser": {
                me = opt(p);
                U u = "1".equals(p.get("is_me")) ? need(p) : users.get(num(p, "uid"));
                if (u == null || u.deleted || u.system) return fail("This account has been removed");
                if (me != null && blocked(me.id, u.id)) return fail("This member is not available");
                return ok(m("token", str(p, "token"), "user", full(u, me)));
            }
            case "/api/user/update":
                me = need(p);
                for (String k : PROFILE) if (p.containsKey(k)) setField(me, k, p.get(k));
                return ok(m());
            case "/api/user/updateDesc":
                need(p).f.put("desc", str(p, "desc"));
                return ok(m());
            case "/api/user/newHead": {
                me = need(p);
                List<String> img = imgs(p);
                if (img.isEmpty()) return fail("Please choose a picture");
                me.f.put("head", img.get(0));
                me.f.put("head_status", 0);
                return ok(m("head", media(img.get(0))));
            }
            case "/api/user/newPhotos":
                me = need(p);
                for (String u : imgs(p)) me.photos.put(++seq, u);
                return ok(m());
            case "/api/user/getUserPhotos": {
                me = opt(p);
                U u = users.get(num(p, "uid"));
                List<Object> l = new ArrayList<>();
                if (u != null && !u.deleted && (me == null || !blocked(me.id, u.id)))
                    u.photos.forEach((id, url) -> l.add(m("id", id, "img", media(url))));
                return ok(m("photos", page(l, p, 20)));
            }
            case "/api/user/delPhotos":
                me = need(p);
                return me.photos.remove(num(p, "photos_id")) != null ? ok(m()) : fail("Photo does not exist");
            case "/api/user/auth": {
                me = need(p);
                List<String> img = imgs(p);
                if (img.isEmpty()) return fail("Please choose a picture");
                me.authImg = img.get(0);
                me.f.put("verify", 2);
                return ok(m());
            }
            case "/api/user/delUser": {
                U gone = need(p);
                gone.deleted = true;
                tokens.values().removeIf(v -> v == gone.id);
                relay.unbind(gone.id);
                return ok(m());
            }
            case "/api/user/forgetPassword": {
                U u = byEmail(str(p, "email"));
                if (u == null) return fail("Email address does not exist");
                String code = String.format("%06d", random.nextInt(1000000));
                resetCodes.put(code, u.id);
                lastCodes.put(u.email.toLowerCase(), code);
                return ok(m("user", u.id));
            }
            case "/api/user/contrastCode": {
                Integer uid = resetCodes.get(str(p, "code").trim());
                if (uid == null) return fail("Wrong code");
                resetOk.add(uid);
                return ok(m());
            }
            case "/api/user/resetPassword": {
                me = opt(p);
                if (me == null) {
                    me = users.get(num(p, "user_id"));
                    if (me == null || me.deleted || !resetOk.remove(me.id)) return fail("Please verify your e-mail first");
                    int id = me.id;
                    resetCodes.values().removeIf(v -> v == id);
                }
                if (str(p, "password").isEmpty()) return fail("Password must be more than 6 characters.");
                me.pass = str(p, "password");
                return ok(m());
            }
            case "/api/user/authPsd":
                return checkPassword(need(p), str(p, "password")) ? ok(m()) : fail("Password error!");
            case "/api/user/updateToken":
                need(p).cloudToken = str(p, "cloud_token");
                return ok(m());
            case "/api/home/fileters":
                return ok(cards(opt(p), p));
            case "/api/init/recommend":
                me = opt(p);
                if (me != null) seen.add(me.id + ":" + num(p, "view_id"));
                return ok(m());
            case "/api/event/like": {
                me = num(p, "type") == 2 ? need(p) : opt(p);
                if (me == null) return ok(m("matches", 0));
                if (num(p, "type") == 2) {
                    likePost(me, num(p, "view_id"));
                    return ok(m("matches", 0));
                }
                return ok(m("matches", likeUser(me, num(p, "view_id"))));
            }
            case "/api/event/view": {
                me = need(p);
                U u = other(me, num(p, "view_id"));
                views.add(new E(me.id, u.id, now()));
                addNotice(u.id, me.id, 2, "New visitor", me.s("username") + " viewed your profile", 0);
                return ok(m());
            }
            case "/api/event/flirts": {
                me = opt(p);
                if (me == null) return ok(m());
                U u = other(me, num(p, "view_id"));
                if (!has(pokes, me.id, u.id)) {
                    pokes.add(new E(me.id, u.id, now()));
                    addNotice(u.id, me.id, 3, "New poke", me.s("username") + " poked you", 0);
                }
                return ok(m());
            }
            case "/api/event/likeList": {
                me = need(p);
                if (num(p, "type") == 2) {
                    Post x = post(num(p, "view_id"));
                    List<E> l = new ArrayList<>();
                    for (int i = x.likers.size() - 1; i >= 0; i--) l.add(new E(x.likers.get(i), x.id, 0));
                    return ok(m("list", page(people(l, x.id, me), p, 20)));
                }
                return ok(m("list", page(people(likes, num(p, "view_id"), me), p, 20)));
            }
            case "/api/event/viewList":
                me = need(p);
                return ok(m("list", page(people(views, num(p, "view_id"), me), p, 20)));
            case "/api/event/flirtsList":
                me = need(p);
                return ok(m("list", page(people(pokes, num(p, "view_id"), me), p, 20)));
            case "/api/init/matches": {
                me = need(p);
                List<Object> l = new ArrayList<>();
                for (int i = matches.size() - 1; i >= 0; i--) {
                    E x = matches.get(i);
                    U o = users.get(x.a == me.id ? x.b : x.b == me.id ? x.a : 0);
                    if (o == null || o.deleted || blocked(me.id, o.id)) continue;
                    Map<String, Object> r = brief(o);
                    r.put("uid", o.id);
                    r.put("time", x.t);
                    l.add(r);
                }
                return ok(m("list", page(l, p, 20)));
            }
            case "/api/init/createBlocked": {
                me = need(p);
                U u = users.get(num(p, "blocked_id"));
                if (u == null || u.deleted || u.system || u.id == me.id) return fail("User does not exist");
                if (!has(blocks, me.id, u.id)) blocks.add(new E(me.id, u.id, now()));
                return ok(m());
            }
            case "/api/init/delBlocked": {
                int uid = need(p).id, bid = num(p, "blocked_id");
                blocks.removeIf(e -> e.a == uid && e.b == bid);
                return ok(m());
            }
            case "/api/init/indexBlocked": {
                me = need(p);
                List<Object> l = new ArrayList<>();
                for (int i = blocks.size() - 1; i >= 0; i--) {
                    E e = blocks.get(i);
                    if (e.a == me.id && !users.get(e.b).deleted) l.add(brief(users.get(e.b)));
                }
                return ok(m("list", page(l, p, 20)));
            }
            case "/api/init/report":
                me = need(p);
                reports.add(m("user_id", me.id, "content", str(p, "content"), "type", num(p, "type"), "mark", num(p, "mark"), "time", now()));
                return ok(m());
            case "/api/init/notice": {
                me = need(p);
                List<Object> l = new ArrayList<>();
                for (int i = notices.size() - 1; i >= 0; i--) {
                    Notice n = notices.get(i);
                    if (n.owner != me.id) continue;
                    U a = users.get(n.uid);
                    if (!a.system && blocked(me.id, a.id)) continue;
                    Map<String, Object> r = brief(a);
                    r.putAll(m("id", n.id, "uid", n.uid, "type", n.type, "status", n.status, "secret_id", n.secretId,
                            "user_status", a.deleted ? 2 : 1, "title", n.title, "content", n.content, "time", n.time));
                    l.add(r);
                }
                return ok(m("list", page(l, p, 20)));
            }
            case "/api/init/read": {
                me = need(p);
                for (Notice n : notices)
                    if (n.owner == me.id && n.id == num(p, "msg_id")) {
                        n.status = 1;
                        return ok(m());
                    }
                return fail("Notice does not exist");
            }
            case "/api/init/noticeStatus": {
                me = need(p);
                int t = num(p, "type");
                if (t < 1 || t > 4) return fail("Unknown switch");
                me.f.put(NOTICE_KEYS[t - 1], num(p, "status") == 1 ? 1 : 0);
                return ok(m());
            }
            case "/api/init/unreadCount": {
                me = need(p);
                int n = 0;
                for (Notice x : notices) if (x.owner == me.id && x.status == 0) n++;
                return ok(m("count", n));
            }
            case "/api/init/version":
                return ok(m("version", "1.0", "version_code", 1, "is_force", 0, "url", "", "desc", ""));
            case "/api/init/adList":
                return ok(m("list", num(p, "type") == 2 ? Arrays.asList(
                        m("title", "Get verified", "content", "Upload a clear photo of your face to get the verified badge."),
                        m("title", "Chat for free", "content", "Verified members can unlock one chat for free."))
                        : Arrays.asList(
                        m("title", "Swipe around the globe", "content", "Search members in any country, state or city."),
                        m("title", "See who likes me", "content", "See everyone who liked, viewed or poked you."),
                        m("title", "Quick chat", "content", "Unlimited reading and replying to messages."))));
            case "/api/order/androidPrice":
                return ok(m("list", Arrays.asList(
                        m("times", 1, "title", "1 Month", "price", "29.99", "mark", "fwb_vip_1_month"),
                        m("times", 3, "title", "3 Months", "price", "59.99", "mark", "fwb_vip_3_months"),
                        m("times", 12, "title", "12 Months", "price", "119.99", "mark", "fwb_vip_12_months"))));
            case "/api/order/google_pay": {
                U u = users.get(num(p, "user_id"));
                if (u == null || u.deleted) return fail("User does not exist");
                Map<String, Object> r = new LinkedHashMap<>(p);
                r.put("time", now());
                receipts.add(r);
                u.f.put("is_vip", 1);
                return ok(m());
            }
            case "/api/closet/create": {
                me = need(p);
                List<String> img = imgs(p);
                if (str(p, "content").trim().isEmpty()) return fail("Please write something to describe your showcase");
                return ok(m("id", newPost(me, str(p, "content"), img)));
            }
            case "/api/closet/publicCloset": {
                me = opt(p);
                List<String> sex = Arrays.asList(str(p, "sex").isEmpty() ? new String[]{"1", "2", "3"} : str(p, "sex").split(","));
                List<Object> l = new ArrayList<>();
                for (int i = posts.size() - 1; i >= 0; i--) {
                    Post x = posts.get(i);
                    if (visible(x, me) && sex.contains(String.valueOf(users.get(x.uid).i("sex")))) l.add(postOut(x, me, false));
                }
                return ok(m("data", page(l, p, 10)));
            }
            case "/api/secret/userSecret": {
                me = opt(p);
                int owner = "1".equals(p.get("is_me")) ? need(p).id : num(p, "user_id");
                List<Object> l = new ArrayList<>();
                for (int i = posts.size() - 1; i >= 0; i--) {
                    Post x = posts.get(i);
                    if (x.uid == owner && visible(x, me)) l.add(postOut(x, me, false));
                }
                return ok(m("data", page(l, p, 20)));
            }
            case "/api/closet/ClosetDetails": {
                me = opt(p);
                Post x = post(num(p, "secret_id"));
                if (!visible(x, me)) return fail("This content has been deleted");
                return ok(m("data", postOut(x, me, true)));
            }
            case "/api/closet/ClosetDiscuss": {
                me = need(p);
                Post x = post(num(p, "secret_id"));
                if (!visible(x, me)) return fail("This content has been deleted");
                if (str(p, "msg").trim().isEmpty()) return fail("Please enter the content");
                Comment c = new Comment();
                c.id = ++seq;
                c.post = x.id;
                c.uid = me.id;
                c.msg = str(p, "msg");
                c.parent = num(p, "parent_id");
                c.replyUid = num(p, "reply_uid");
                c.replyName = str(p, "reply_name");
                c.time = now();
                comments.add(c);
                if (x.uid != me.id) addNotice(x.uid, me.id, 8, "New comment", me.s("username") + " commented on your post", x.id);
                if (c.replyUid > 0 && c.replyUid != me.id && c.replyUid != x.uid && users.containsKey(c.replyUid))
                    addNotice(c.replyUid, me.id, 8, "New reply", me.s("username") + " replied to you", x.id);
                return ok(m("id", c.id));
            }
            case "/api/closet/DiscussList": {
                me = opt(p);
                int sid = num(p, "secret_id");
                List<Object> l = new ArrayList<>();
                for (Comment c : comments) {
                    if (c.post != sid || c.parent != 0 || !shown(c, me)) continue;
                    Map<String, Object> r = commentOut(c);
                    List<Object> children = new ArrayList<>();
                    for (Comment k : comments) if (k.parent == c.id && shown(k, me)) children.add(commentOut(k));
                    r.put("reply_list", children);
                    l.add(r);
                }
                return ok(m("data", m("reply", page(l, p, 20))));
            }
            case "/api/closet/delDiscuss":
                me = need(p);
                for (Comment c : comments)
                    if (c.id == num(p, "reply_id") && !c.deleted) {
                        if (c.uid != me.id) return fail("You can only delete your own comment");
                        c.deleted = true;
                        for (Comment k : comments) if (k.parent == c.id) k.deleted = true;
                        return ok(m());
                    }
                return fail("Comment does not exist");
            case "/api/closet/delCloset": {
                me = need(p);
                Post x = post(num(p, "secret_id"));
                if (x.deleted) return fail("This content has been deleted");
                if (x.uid != me.id) return fail("You can only delete your own post");
                x.deleted = true;
                return ok(m());
            }
            case "/push/Npush/bind": {
                me = need(p);
                if (!relay.bind(str(p, "client_id"), me.id)) return fail("Unknown client_id");
                for (Map<String, Object> msg : messages)
                    if ((int) msg.get("to_user_id") == me.id && !(boolean) msg.get("delivered"))
                        msg.put("delivered", relay.push(me.id, frame(msg)) > 0);
                return ok(m());
            }
            case "/push/Npush/updateOffline":
                relay.unbind(need(p).id);
                return ok(m());
            case "/push/Npush/createChat": {
                me = need(p);
                U u = users.get(num(p, "to_user_id"));
                if (u == null || u.deleted || u.id == me.id) return fail("User does not exist");
                if (blocked(me.id, u.id)) return fail("You can't send a message to this member");
                Row r = row(me.id, u.id);
                r.deleted = false;
                row(u.id, me.id);
                return ok(m("conversation", m("id", r.id, "conversation_id", r.conv)));
            }
            case "/push/Npush/sendMsg": {
                me = need(p);
                U u = users.get(num(p, "to_user_id"));
                if (u == null || u.deleted || u.id == me.id) return fail("User does not exist");
                int type = num(p, "chat_type");
                if (type < 3 || type > 5 || str(p, "msg").isEmpty()) return fail("Please enter the content");
                if (blocked(me.id, u.id)) return fail("You can't send a message to this member");
                return ok(m("chat_id", send(me, u, type, str(p, "msg"), num(p, "duration"))));
            }
            case "/push/Npush/chatList": {
                me = need(p);
                List<Row> mine = new ArrayList<>();
                for (Row r : rows) {
                    U o = users.get(r.other);
                    if (r.owner == me.id && !r.deleted && !o.deleted && !blocked(me.id, o.id)) mine.add(r);
                }
                mine.sort((a, b) -> Long.compare(b.time, a.time));
                List<Object> l = new ArrayList<>();
                for (Row r : mine) {
                    U o = users.get(r.other);
                    Map<String, Object> x = m("id", r.id, "to_user_id", o.id, "to_cloud_id", o.s("cloud_id"), "nickname", o.s("username"),
                            "head", media(o.s("head")), "head_status", o.i("head_status"), "sex", o.i("sex"), "read_count", r.readCount,
                            "conversation_id", r.conv, "msg", "", "chat_type", 3, "duration", 0, "time", r.time);
                    if (r.last != null) {
                        int t = (int) r.last.get("chat_type");
                        x.putAll(m("msg", t == 3 ? r.last.get("msg") : media((String) r.last.get("msg")), "chat_type", t,
                                "duration", r.last.get("duration")));
                    }
                    l.add(x);
                }
                return ok(m("list", page(l, p, 200)));
            }
            case "/push/Npush/read":
            case "/push/Npush/delChat": {
                me = need(p);
                for (Row r : rows)
                    if (r.owner == me.id && r.id == num(p, "list_id")) {
                        if (path.endsWith("read")) r.readCount = 0;
                        else r.deleted = true;
                        return ok(m());
                    }
                return fail("Conversation does not exist");
            }
            case "/push/Npush/notRead": {
                me = need(p);
                int n = 0;
                for (Row r : rows) if (r.owner == me.id && !r.deleted) n += r.readCount;
                return ok(m("count", n));
            }
            default:
                return null;
        }
    }

    Object reg(Map<String, String> p) {
        String name = str(p, "username").trim(), email = str(p, "email").trim(), pass = str(p, "password");
        if (name.isEmpty()) return fail("Please enter user name");
        if (pass.isEmpty()) return fail("Password must be more than 6 characters.");
        if (byName(name) != null) return fail("User already exists");
        if (!email.isEmpty() && byEmail(email) != null) return fail("Email address already exists");
        if (p.containsKey("age_group") && !str(p, "age_group").contains(",")) return fail("Choose age");
        U u = newUser(name, email, pass);
        for (String k : PROFILE) if (p.containsKey(k)) setField(u, k, p.get(k));
        u.f.put("login_time", now());
        return ok(m("token", issue(u), "user", full(u, u)));
    }

    Map<String, Object> cards(U me, Map<String, String> p) {
        String look = str(p, "looklingfor").isEmpty() ? (me == null ? "1,2,3" : me.s("looklingfor")) : str(p, "looklingfor");
        String ages = str(p, "age_group").contains(",") ? str(p, "age_group") : me == null ? "18,100" : me.s("age_group");
        String[] ag = ages.split(",");
        int min = toInt(ag[0], 18), max = ag.length > 1 ? toInt(ag[1], 100) : 100;
        List<String> sexes = Arrays.asList(look.split(","));
        // a deck's pages stay put while the user swipes: later pages leave out only what was swiped before page 1
        if (me != null && num(p, "page") <= 1) decks.put(me.id, new HashSet<>(seen));
        Set<String> gone = me == null ? seen : decks.getOrDefault(me.id, seen);
        List<Object> l = new ArrayList<>();
        next:
        for (U u : users.values()) {
            if (u.deleted || u.system || me != null && (u.id == me.id || blocked(me.id, u.id) || gone.contains(me.id + ":" + u.id)))
                continue;
            if (!sexes.contains(String.valueOf(u.i("sex"))) || u.i("age") < min || u.i("age") > max) continue;
            for (String k : new String[]{"country", "state", "city"})
                if (!str(p, k).isEmpty() && !str(p, k).equalsIgnoreCase(u.s(k))) continue next;
            Map<String, Object> r = brief(u);
            List<String> ph = new ArrayList<>();
            for (String url : u.photos.values()) ph.add(media(url));
            r.put("photos", ph);
            r.put("flirts_status", me != null && has(pokes, me.id, u.id) ? 1 : 0);
            r.put("like_status", me != null && has(likes, me.id, u.id) ? 1 : 0);
            l.add(r);
        }
        return m("data", page(l, p, 20), "total", l.size(), "page", Math.max(1, num(p, "page")));
    }

    int likeUser(U me, int target) {
        U u = other(me, target);
        seen.add(me.id + ":" + u.id);
        if (has(likes, me.id, u.id)) return 0;
        likes.add(new E(me.id, u.id, now()));
        addNotice(u.id, me.id, 1, "New like", me.s("username") + " liked you", 0);
        if (!has(likes, u.id, me.id)) return 0;
        matches.add(new E(me.id, u.id, now()));
        addNotice(u.id, me.id, 7, "New match", "You and " + me.s("username") + " liked each other", 0);
        addNotice(me.id, u.id, 7, "New match", "You and " + u.s("username") + " liked each other", 0);
        return 1;
    }

    void likePost(U me, int id) {
        Post x = post(id);
        if (!visible(x, me)) throw new Fail(201, "This content has been deleted");
        if (x.likers.remove((Integer) me.id)) return;
        x.likers.add(0, me.id);
        if (x.uid != me.id) addNotice(x.uid, me.id, 4, "New like", me.s("username") + " liked your post", x.id);
    }

    int newPost(U me, String content, List<String> photos) {
        Post x = new Post();
        x.id = ++seq;
        x.uid = me.id;
        x.content = content;
        x.photos = new ArrayList<>(photos);
        x.time = now();
        posts.add(x);
        return x.id;
    }

    int send(U me, U to, int type, String msg, int duration) {
        Row mine = row(me.id, to.id), theirs = row(to.id, me.id);
        Map<String, Object> x = m("chat_id", ++seq, "conversation_id", mine.conv, "user_id", me.id, "to_user_id", to.id,
                "chat_type", type, "msg", msg, "duration", duration, "add_time", now());
        messages.add(x);
        mine.last = x;
        mine.time = now();
        theirs.last = x;
        theirs.time = now();
        theirs.deleted = false;
        theirs.readCount++;
        x.put("delivered", !to.system && relay.push(to.id, frame(x)) > 0);
        return (int) x.get("chat_id");
    }

    String frame(Map<String, Object> x) {
        U from = users.get((int) x.get("user_id")), to = users.get((int) x.get("to_user_id"));
        int type = (int) x.get("chat_type");
        return gson.toJson(m("chat_type", type, "chat_id", x.get("chat_id"), "add_time", x.get("add_time"),
                "conversation_id", x.get("conversation_id"), "duration", x.get("duration"),
                "msg", type == 3 ? x.get("msg") : media((String) x.get("msg")), "to_cloud_id", to.s("cloud_id"),
                "to_user_id", to.id, "user_id", from.id, "title", from.s("username")));
    }

    int addNotice(int owner, int actor, int type, String title, String content, int secretId) {
        Notice n = new Notice();
        n.id = ++seq;
        n.owner = owner;
        n.uid = actor;
        n.type = type;
        n.title = title;
        n.content = content;
        n.secretId = secretId;
        n.time = now();
        notices.add(n);
        U u = users.get(owner);
        if (u != null && u.i("notice_status") == 1)
            relay.push(owner, gson.toJson(m("chat_type", 7, "title", title, "msg", content, "data",
                    gson.toJson(m("type", type, "ObjectId", secretId, "msg", content)))));
        return n.id;
    }

    Row row(int owner, int other) {
        for (Row r : rows) if (r.owner == owner && r.other == other) return r;
        Row r = new Row();
        r.id = ++seq;
        r.owner = owner;
        r.other = other;
        r.conv = "c_" + Math.min(owner, other) + "_" + Math.max(owner, other);
        r.time = now();
        rows.add(r);
        return r;
    }

    List<Object> people(List<E> src, int target, U me) {
        List<Object> l = new ArrayList<>();
        Set<Integer> done = new HashSet<>();
        for (int i = src.size() - 1; i >= 0; i--) {
            E e = src.get(i);
            U u = users.get(e.a);
            if (e.b != target || u.deleted || blocked(me.id, u.id) || !done.add(u.id)) continue;
            Map<String, Object> r = brief(u);
            r.put("time", e.t);
            l.add(r);
        }
        return l;
    }

    Map<String, Object> postOut(Post x, U me, boolean detail) {
        U a = users.get(x.uid);
        List<Object> ph = new ArrayList<>(), lk = new ArrayList<>();
        for (String u : x.photos) ph.add(detail ? media(u) : m("url", media(u)));
        for (int id : x.likers) {
            U u = users.get(id);
            if (!u.deleted) lk.add(m("id", id, "head", media(u.s("head")), "head_status", u.i("head_status"), "sex", u.i("sex"), "status", u.i("status")));
        }
        int replies = 0;
        for (Comment c : comments) if (c.post == x.id && shown(c, me)) replies++;
        return m("id", x.id, "uid", a.id, "username", a.s("username"), "head", media(a.s("head")), "head_status", a.i("head_status"),
                "sex", a.i("sex"), "time", x.time, "verify", a.i("verify"), "is_vip", a.i("is_vip"), "content", x.content,
                "photos", ph, "reply_count", replies, "like_status", me != null && x.likers.contains(me.id) ? 1 : 0,
                "liked", lk.size(), "likes", lk);
    }

    Map<String, Object> commentOut(Comment c) {
        U u = users.get(c.uid);
        return m("id", c.id, "uid", u.id, "username", u.s("username"), "head", media(u.s("head")), "head_status", u.i("head_status"),
                "sex", u.i("sex"), "msg", c.msg, "time", c.time, "secret_id", c.post, "parent_id", c.parent,
                "reply_uid", c.replyUid, "reply_name", c.replyName);
    }

    boolean shown(Comment c, U me) {
        return !c.deleted && !users.get(c.uid).deleted && (me == null || !blocked(me.id, c.uid));
    }

    boolean visible(Post x, U me) {
        return !x.deleted && !users.get(x.uid).deleted && (me == null || !blocked(me.id, x.uid));
    }

    Post post(int id) {
        for (Post x : posts) if (x.id == id) return x;
        throw new Fail(201, "This content has been deleted");
    }

    U other(U me, int id) {
        U u = users.get(id);
        if (u == null || u.deleted || u.system || u.id == me.id) throw new Fail(201, "User does not exist");
        if (blocked(me.id, u.id)) throw new Fail(201, "This member is not available");
        return u;
    }

    Map<String, Object> brief(U u) {
        Map<String, Object> r = m("id", u.id);
        for (String k : BRIEF) r.put(k, u.f.get(k));
        r.put("head", media(u.s("head")));
        return r;
    }

    Map<String, Object> full(U u, U viewer) {
        Map<String, Object> r = m("id", u.id);
        r.putAll(u.f);
        r.remove("log");
        r.remove("lat");
        r.put("head", media(u.s("head")));
        int v = 0, l = 0, f = 0;
        for (E e : views) if (e.b == u.id) v++;
        for (E e : likes) if (e.b == u.id) l++;
        for (E e : pokes) if (e.b == u.id) f++;
        r.putAll(m("views", v, "like_count", l, "flirts", f,
                "like_status", viewer != null && has(likes, viewer.id, u.id) ? 1 : 0,
                "flirts_status", viewer != null && has(pokes, viewer.id, u.id) ? 1 : 0));
        return r;
    }

    U newUser(String name, String email, String pass) {
        U u = new U();
        u.id = ++seq;
        u.email = email;
        u.pass = pass;
        u.f.putAll(m("username", name, "head", "", "head_status", 0, "sex", 1, "status", 1, "is_vip", 0, "desc", "", "verify", 0,
                "notice_status", 1, "system_notice_status", 1, "news_status", 1, "pin_code_status", 0, "looklingfor", "1,2,3",
                "age_group", "18,100", "country", "", "state", "", "city", "", "emotion", 0, "brithday", "", "cloud_id", "c" + u.id,
                "login_time", 0L, "age", 18, "log", 0.0, "lat", 0.0));
        users.put(u.id, u);
        return u;
    }

    void setField(U u, String k, Object v) {
        String s = String.valueOf(v);
        if ("email".equals(k)) u.email = s;
        else if ("age_group".equals(k) && !s.contains(",")) throw new Fail(201, "Choose age");
        else if (INTS.contains(k)) u.f.put(k, toInt(s, u.i(k)));
        else if ("log".equals(k) || "lat".equals(k)) {
            try {
                u.f.put(k, Double.parseDouble(s));
            } catch (NumberFormatException e) {
                throw new Fail(201, "Invalid " + k);
            }
        } else u.f.put(k, s);
    }

    String issue(U u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    U opt(Map<String, String> p) {
        String t = str(p, "token");
        if (t.isEmpty()) return null;
        U u = users.get(tokens.get(t));
        if (u == null || u.deleted) throw new Fail(203, "Your session has expired, please sign in again");
        return u;
    }

    U need(Map<String, String> p) {
        U u = opt(p);
        if (u == null) throw new Fail(202, "Please sign in");
        return u;
    }

    U user(int id) {
        U u = users.get(id);
        if (u == null) throw new IllegalArgumentException("no user " + id);
        return u;
    }

    U byName(String name) {
        for (U u : users.values()) if (!u.deleted && !u.system && u.s("username").equalsIgnoreCase(name.trim())) return u;
        return null;
    }

    U byEmail(String email) {
        for (U u : users.values()) if (!u.deleted && !email.trim().isEmpty() && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    public boolean blocked(int a, int b) {
        return has(blocks, a, b) || has(blocks, b, a);
    }

    static boolean has(List<E> l, int a, int b) {
        for (E e : l) if (e.a == a && e.b == b) return true;
        return false;
    }

    boolean checkPassword(U u, String given) {
        if (u.pass.isEmpty()) return false;
        for (long t : times) if (md5(u.pass + t).equalsIgnoreCase(given)) return true;
        return false;
    }

    List<String> imgs(Map<String, String> p) {
        List<String> r = new ArrayList<>();
        try {
            List<?> l = gson.fromJson(str(p, "img_info"), List.class);
            if (l != null) for (Object o : l) if (o instanceof Map && ((Map<?, ?>) o).get("img") != null) r.add(String.valueOf(((Map<?, ?>) o).get("img")));
        } catch (RuntimeException e) {
            throw new Fail(201, "Invalid img_info");
        }
        return r;
    }

    /** b64url of a stored media URL: http://127.0.0.1:<port>/<bucket>/<key>, which the client turns into http://127.0.0.1:<port>/<key>. */
    String media(String url) {
        if (url == null || url.isEmpty()) return "";
        String path = url;
        int i = url.indexOf("://");
        if (i >= 0) {
            int s = url.indexOf('/', i + 3);
            path = s < 0 ? "" : url.substring(s + 1);
        }
        if (!path.contains("/")) path = BUCKET + "/" + path;
        return Base64.getEncoder().encodeToString((httpUrl() + path).getBytes(UTF_8));
    }

    static String keysFor(String param) {
        return md5("fwb-standin-keys:" + param).substring(0, 16);
    }

    static String hmacMd5(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacMD5"));
            return hex(mac.doFinal(content.getBytes(java.nio.charset.StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    static <T> List<T> page(List<T> all, Map<String, String> p, int defLimit) {
        int limit = num(p, "limit") > 0 ? num(p, "limit") : defLimit, from = (Math.max(1, num(p, "page")) - 1) * limit;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    static int num(Map<String, String> p, String k) {
        return toInt(p.get(k), 0);
    }

    static int toInt(String s, int def) {
        try {
            return s == null ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> env(int code, String msg, Object data) {
        return m("code", code, "msg", msg, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return env(200, "success", data);
    }

    static Map<String, Object> fail(String msg) {
        return env(201, msg, m());
    }
}
