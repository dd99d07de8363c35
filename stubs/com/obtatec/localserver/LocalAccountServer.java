package com.obtatec.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the account server of the account SDK (com.obtatec.account.sdk.core), which
 * AccountConstants.URL points at; other paths go to LocalServiceServer (game service, orders). JSON over POST; a request is checked by its Basic header (tn and
 * the SHA-1 of the password) or its MAC header (HMAC-SHA1 with the account's pass key), and an
 * error reply carries "r". Accounts live in memory: addAccount, or a one-key register.
 * Run: java com.obtatec.localserver.LocalAccountServer [port] (default 18089, where the three
 * settings gn.account.server, obtatec.server and gsp.server point by default).
 */
public class LocalAccountServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern MAC_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    static class Account {
        String u;
        String tn;
        String passPlain;
        int logins;
        JSONObject md = new JSONObject();
        byte[] portrait;

        String passKey() {
            return sha1Hex(u + ":" + passPlain);
        }

        int level() {
            return 1 + logins / 5;
        }
    }

    private final HttpServer server;
    private final Map<String, Account> byU = new HashMap<String, Account>();
    private final Map<String, String> registerSessions = new HashMap<String, String>();
    private final Map<String, String> gvcCodes = new HashMap<String, String>();
    private final String secret = UUID.randomUUID().toString();
    /** The game-service, payment and page endpoints served on the same port. */
    public final LocalServiceServer services = new LocalServiceServer(this);

    public LocalAccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    dispatch(exchange);
                } catch (Exception e) {
                    reply(exchange, 200, error(1031));
                }
            }
        });
    }

    public static void main(String[] args) throws IOException {
        LocalAccountServer s = new LocalAccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        s.start();
        System.out.println("account server on port " + s.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** This server's address, for the settings gn.account.server, obtatec.server and gsp.server. */
    public String getBase() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Points the three server settings at this server. */
    public void applySettings() {
        System.setProperty("gn.account.server", getBase());
        System.setProperty("obtatec.server", getBase());
        System.setProperty("gsp.server", getBase());
    }

    /** Creates an account for a phone number and password; returns its u. */
    public synchronized String addAccount(String tn, String password) {
        Account account = new Account();
        account.tn = tn;
        account.u = sha1Hex("u:" + tn).substring(0, 16);
        account.passPlain = sha1Hex(password);
        byU.put(account.u, account);
        return account.u;
    }

    private synchronized void dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        byte[] raw = readAll(ex.getRequestBody());
        if (!path.startsWith("/account/") && !path.startsWith("/statistics/")) {
            services.handle(ex, path, raw);
            return;
        }
        if (path.equals("/account/login")) {
            Account account = basicAccount(ex);
            if (account == null) {
                reply(ex, 401, error(1011));
            } else {
                reply(ex, 200, loginReply(account, json(raw).optString("a")));
            }
            return;
        }
        if (path.equals("/account/gvc")) {
            String vid = UUID.randomUUID().toString().substring(0, 8);
            String code = String.valueOf(1000 + (Math.abs(vid.hashCode()) % 9000));
            gvcCodes.put(vid, code);
            reply(ex, 200, new JSONObject().put("vid", vid).put("vty", json(raw).optString("vty"))
                    .put("vda", Base64.getEncoder().encodeToString(code.getBytes(UTF8))));
            return;
        }
        if (path.equals("/account/register/smsinfo")) {
            String session = UUID.randomUUID().toString().replace("-", "");
            registerSessions.put(session, json(raw).optString("sdid"));
            reply(ex, 200, new JSONObject().put("sn", "1069000000").put("s", session).put("sc", "r1#" + session));
            return;
        }
        if (path.equals("/account/register/result")) {
            String session = json(raw).optString("s");
            if (!registerSessions.containsKey(session)) {
                reply(ex, 200, error(1102));
                return;
            }
            registerSessions.remove(session);
            String tn = "1" + String.format("%010d", Math.abs((long) session.hashCode()) % 10000000000L);
            String u = addAccount(tn, UUID.randomUUID().toString());
            reply(ex, 200, new JSONObject().put("u", u).put("tn", tn).put("pk", byU.get(u).passKey()));
            return;
        }
        if (path.equals("/statistics/upload")) {
            reply(ex, 200, new JSONObject().put("n", json(raw).optJSONArray("v") == null ? 0 : json(raw).getJSONArray("v").length()));
            return;
        }
        Map<String, String> mac = macFields(ex.getRequestHeaders().getFirst("Authorization"));
        Account account = mac == null ? null : byU.get(mac.get("id"));
        if (account == null || !macMatches(ex, mac, account)) {
            reply(ex, 401, error(1011));
            return;
        }
        if (Math.abs(Long.parseLong(mac.get("ts")) - System.currentTimeMillis() / 1000L) > 300) {
            reply(ex, 200, error(1050));
            return;
        }
        if (path.equals("/account/portrait/upload")) {
            account.portrait = Base64.getDecoder().decode(json(raw).optString("ptr"));
            reply(ex, 200, new JSONObject().put("u", account.u).put("size", account.portrait.length));
            return;
        }
        if (path.equals("/account/portrait/get")) {
            if (account.portrait == null) {
                reply(ex, 200, error(1042));
            } else {
                send(ex, 200, "image/png", account.portrait);
            }
            return;
        }
        JSONObject body = json(raw);
        if (path.equals("/account/autologin")) {
            reply(ex, 200, loginReply(account, body.optString("a")));
        } else if (path.equals("/account/token")) {
            String a = body.optString("a");
            String ts = mac.get("ts");
            JSONObject as = new JSONObject().put("u", account.u).put("a", a).put("ts", ts)
                    .put("tk", hmacHex(secret, account.u + ":" + a + ":" + ts));
            reply(ex, 200, new JSONObject().put("as", as).put("ul", account.level()));
        } else if (path.equals("/account/profile/get")) {
            reply(ex, 200, new JSONObject().put("u", account.u).put("tn", account.tn).put("md", account.md));
        } else if (path.equals("/account/profile/set")) {
            JSONObject md = body.optJSONObject("md");
            if (md != null) {
                Iterator<String> keys = md.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    account.md.put(key, md.get(key));
                }
            }
            reply(ex, 200, new JSONObject().put("u", account.u));
        } else if (path.equals("/account/growthvalue")) {
            reply(ex, 200, new JSONObject().put("ur", account.level()).put("gvl", account.logins * 10));
        } else {
            reply(ex, 404, error(1031));
        }
    }

    private JSONObject loginReply(Account account, String a) throws Exception {
        account.logins++;
        JSONObject player = new JSONObject().put("a", a).put("pid", sha1Hex(account.u + ":" + a).substring(0, 12))
                .put("na", "player" + account.tn.substring(account.tn.length() - 4));
        return new JSONObject().put("u", account.u).put("tn", account.tn).put("na", account.md.optString("nim", account.tn))
                .put("ul", account.level()).put("ply", new org.json.JSONArray().put(player));
    }

    private Account basicAccount(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.trim().startsWith("Basic ")) {
            return null;
        }
        String[] pair = new String(Base64.getDecoder().decode(header.trim().substring(6).trim()), UTF8).split(":", 2);
        for (Account account : byU.values()) {
            if (pair.length == 2 && account.tn.equals(pair[0]) && account.passPlain.equalsIgnoreCase(pair[1])) {
                return account;
            }
        }
        return null;
    }

    private static Map<String, String> macFields(String header) {
        if (header == null || !header.startsWith("MAC ")) {
            return null;
        }
        Map<String, String> fields = new HashMap<String, String>();
        Matcher m = MAC_FIELD.matcher(header);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        return fields.containsKey("id") && fields.containsKey("ts") && fields.containsKey("mac") ? fields : null;
    }

    /** The client signs "ts nonce POST path host port" with port 80 for http. */
    private static boolean macMatches(HttpExchange ex, Map<String, String> mac, Account account) throws Exception {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        String signed = mac.get("ts") + "\n" + mac.get("nonce") + "\n" + "POST\n" + ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()) + "\n"
                + host + "\n" + 80 + "\n\n";
        Mac hmac = Mac.getInstance("HmacSHA1");
        hmac.init(new SecretKeySpec(account.passKey().getBytes(UTF8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(hmac.doFinal(signed.getBytes(UTF8)));
        return expected.equals(mac.get("mac"));
    }

    private static JSONObject error(int r) {
        try {
            return new JSONObject().put("r", String.valueOf(r));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject json(byte[] raw) throws Exception {
        return raw.length == 0 ? new JSONObject() : new JSONObject(new String(raw, UTF8));
    }

    static void reply(HttpExchange ex, int status, JSONObject body) throws IOException {
        send(ex, status, "application/json;charset=utf-8", body.toString().getBytes(UTF8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
        }
        return bos.toByteArray();
    }

    /** Upper-case hex SHA-1, as the SDK's Utils.createPassPlain and createPassKey make it. */
    static String sha1Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA1").digest(text.getBytes(UTF8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmacHex(String key, String text) throws Exception {
        Mac hmac = Mac.getInstance("HmacSHA1");
        hmac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA1"));
        return hex(hmac.doFinal(text.getBytes(UTF8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
