package com.obtatec.localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Stands in for the game-service servers (UrlProvider, setting "obtatec.server") and the payment
 * servers (GnLocalConfig, setting "gsp.server"): server config, game-hall url, game info (of the
 * games registered in setting "obtatec.games"), float config, drainage set, real-name check and
 * commit, upgrades, account time, event and gift lists, lottery time, the order server, and plain
 * pages for the web views. It runs inside
 * LocalAccountServer, on its port. Replies are computed from the request and what was published.
 */
public class LocalServiceServer {
    public static final String GAME_HALL = "gamehall";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final LocalAccountServer owner;
    private final JSONObject config = new JSONObject();
    private final Map<String, String> gameIds = new LinkedHashMap<String, String>();
    private final Map<String, Object[]> published = new HashMap<String, Object[]>();
    private final Map<String, String> publicKeys = new HashMap<String, String>();
    private final Set<String> orders = new HashSet<String>();
    private final Set<String> identities = new HashSet<String>();

    LocalServiceServer(LocalAccountServer owner) {
        this.owner = owner;
    }

    /** Sets a field of the server config (cuphone, cuQQ, cuWorkTime, cuWechat, ...). */
    public synchronized void setConfig(String key, String value) throws Exception {
        config.put(key, value);
    }

    /** Publishes a version of a package (game upgrade), a product (payment upgrade) or GAME_HALL. */
    public synchronized void publish(String name, int versionCode, String versionName) {
        published.put(name, new Object[] {versionCode, versionName});
    }

    /** The package of a registered game (setting "obtatec.games": appId=package pairs, comma separated), else null. */
    private static String registeredPackage(String appId) {
        for (String game : System.getProperty("obtatec.games", "").split(",")) {
            if (game.startsWith(appId + "=")) {
                return game.substring(appId.length() + 1);
            }
        }
        return null;
    }

    /** Makes the order server check the signatures of an app id with its base64 X.509 RSA key. */
    public synchronized void registerApp(String apiKey, String publicKey) {
        publicKeys.put(apiKey, publicKey);
    }

    synchronized void handle(HttpExchange ex, String path, byte[] raw) throws Exception {
        String text = new String(raw, "UTF-8");
        if (path.startsWith("/order/")) {
            LocalAccountServer.reply(ex, 200, order(LocalAccountServer.json(raw), path.endsWith("ByTradeData")));
            return;
        }
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        if (!text.startsWith("{")) {
            p.putAll(form(text));
        }
        String base = owner.getBase();
        JSONObject data = new JSONObject();
        if (path.endsWith("/Local_Index/ServerConfig")) {
            String version = LocalAccountServer.sha1Hex(config.toString()).substring(0, 8);
            JSONObject reply = new JSONObject().put("dataVersion", version);
            ok(ex, version.equals(p.get("dataVersion")) ? reply : reply.put("data", config));
        } else if (path.endsWith("/Sdk_DownloadUrl/getUrl")) {
            Object[] hall = published.get(GAME_HALL);
            ok(ex, new JSONObject().put("data", data.put("link", base + "/download/" + GAME_HALL + ".apk")
                    .put("version", hall == null ? "" : hall[1]).put("update_tips", hall == null ? "" : "new version " + hall[1])));
        } else if (path.endsWith("/Sdk_Gift/getGameInfoByAppId")) {
            String appId = value(p, "appId");
            ok(ex, appId.isEmpty() ? new JSONObject().put("success", false)
                    : new JSONObject().put("success", true).put("data", data.put("gameId", gameId(appId)).put("package", registeredPackage(appId)).toString()));
        } else if (path.endsWith("/Sdk_Floatconfig/getFloatconfig")) {
            ok(ex, new JSONObject().put("data", data.put("visible", gameIds.containsValue(value(p, "gameId")))));
        } else if (path.endsWith("/Sdk_Drainage/getDrainageSet")) {
            String jar = value(p, "jarType");
            ok(ex, new JSONObject().put("data", data.put("type", "GameHallHome").put("packageName", jar).put("id", "")
                    .put("gameId", "").put("image", "").put("showImage", false)
                    .put("text", "More games").put("content", "Games like " + jar + " in the game hall")));
        } else if (path.endsWith("/User/realnameSingleCheck")) {
            boolean open = identities.isEmpty();
            ok(ex, new JSONObject().put("data", data.put("showRealname", open ? 1 : 0).put("isForce", false)
                    .put("isThirdPart", 0).put("contentTip", Base64.getEncoder().encodeToString(
                    ("Real name needed for " + value(p, "packageName")).getBytes("UTF-8")))));
        } else if (path.endsWith("/User/realname")) {
            boolean valid = value(p, "realname").trim().length() >= 2 && validId(value(p, "realname_id"));
            if (valid) {
                identities.add(value(p, "realname_id").toUpperCase(Locale.US));
            }
            ok(ex, new JSONObject().put("success", valid).put("msg", valid ? "verified" : "invalid name or id number"));
        } else if (path.endsWith("/Sdk_Game/gameUpgrade")) {
            ok(ex, gameUpgrade(p, base));
        } else if (path.endsWith("/account/gettime")) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            ok(ex, new JSONObject().put("success", true).put("api", new JSONObject().put("Date", format.format(new Date())).toString()));
        } else if (path.endsWith("/Sdk_Ad/activityList")) {
            ok(ex, events(p, base));
        } else if (path.endsWith("/Sdk_Gift/sdkGiftListByGameId")) {
            ok(ex, gifts(p, base));
        } else if (path.endsWith("/Sdk_Lottery/serverTime")) {
            ok(ex, new JSONObject().put("data", data.put("time", System.currentTimeMillis() / 1000L)));
        } else if (path.equals("/checkUpgrade.do")) {
            Object[] release = published.get(value(p, "product"));
            boolean newer = release != null && ((String) release[1]).compareTo(value(p, "version")) > 0;
            String file = "/download/" + value(p, "product") + ".apk";
            LocalAccountServer.send(ex, 200, "application/json;charset=utf-8", (newer ? new JSONObject()
                    .put("productName", value(p, "product")).put("version", release[1]).put("displayVersion", release[1])
                    .put("releaseNote", "new version " + release[1]).put("models", new JSONArray().put(new JSONObject()
                    .put("path", base + file).put("size", String.valueOf((file + ":" + release[1]).getBytes("UTF-8").length))))
                    .toString() : "").getBytes("UTF-8"));
        } else if (path.startsWith("/download/")) {
            Object[] release = published.get(path.substring(10).replace(".apk", ""));
            LocalAccountServer.send(ex, release == null ? 404 : 200, "application/vnd.android.package-archive",
                    (path + ":" + (release == null ? "" : release[1])).getBytes("UTF-8"));
        } else {
            StringBuilder page = new StringBuilder("<html><body><h1>").append(path).append("</h1>");
            for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet()) {
                page.append("<p>").append(e.getKey()).append(": ").append(e.getValue().replace("<", "&lt;")).append("</p>");
            }
            LocalAccountServer.send(ex, 200, "text/html;charset=utf-8", page.append("</body></html>").toString().getBytes("UTF-8"));
        }
    }

    private String gameId(String appId) {
        if (!gameIds.containsKey(appId)) {
            gameIds.put(appId, String.valueOf(1000 + gameIds.size()));
        }
        return gameIds.get(appId);
    }

    private JSONObject gameUpgrade(Map<String, String> p, String base) throws Exception {
        String pkg = value(p, "packageName");
        Object[] release = published.get(pkg);
        int code = value(p, "versionCode").matches("\\d+") ? Integer.parseInt(value(p, "versionCode")) : 0;
        if (release == null || (Integer) release[0] <= code) {
            return new JSONObject().put("success", false).put("msg", "no newer version of " + pkg);
        }
        return new JSONObject().put("success", true).put("data", new JSONObject().put("upgradeType", "1")
                .put("packageName", pkg).put("newVersionName", release[1]).put("newVersionCode", String.valueOf(release[0]))
                .put("appSize", String.valueOf((pkg + release[1]).length() * 1024)).put("patchSize", "0")
                .put("gameId", gameIds.containsKey(pkg) ? gameIds.get(pkg) : "")
                .put("downloadUrl", base + "/download/" + pkg + ".apk"));
    }

    private JSONObject events(Map<String, String> p, String base) throws Exception {
        String game = value(p, "gameId");
        int page = value(p, "page").matches("\\d+") ? Integer.parseInt(value(p, "page")) : 1;
        JSONArray activities = new JSONArray();
        JSONArray lotteries = new JSONArray();
        if (gameIds.containsValue(game)) {
            for (int i = 1; i <= 2; i++) {
                String id = game + "-" + page + "-" + i;
                activities.put(new JSONObject().put("id", id).put("name", "Event " + id).put("showPay", false)
                        .put("url", base + "/game/event?id=" + id).put("imageUrl", "").put("activeProgress", i * 50 + "%"));
            }
            lotteries.put(new JSONObject().put("id", game + "-L" + page).put("name", "Lottery of game " + game)
                    .put("url", base + "/game/lottery?gameId=" + game).put("imageUrl", ""));
        }
        return new JSONObject().put("curPage", page).put("hasNext", page < 2 && activities.length() > 0)
                .put("activityList", activities).put("lotteryList", lotteries);
    }

    private JSONObject gifts(Map<String, String> p, String base) throws Exception {
        String game = value(p, "gameId");
        JSONArray list = new JSONArray();
        JSONArray games = new JSONArray();
        if (gameIds.containsValue(game)) {
            for (int i = 1; i <= 2; i++) {
                list.put(new JSONObject().put("giftId", game + "-G" + i).put("gameId", game).put("iconUrl", "")
                        .put("giftName", "Gift " + i + " of game " + game).put("giftKeyTotal", 100 * i).put("giftKeyRemains", 100 * i - i * 10));
            }
        }
        if (p.containsKey("subRequest")) {
            for (Map.Entry<String, String> e : gameIds.entrySet()) {
                if (!e.getValue().equals(game)) {
                    games.put(new JSONObject().put("gameId", e.getValue()).put("title", e.getKey()).put("packageName", e.getKey())
                            .put("iconUrl", "").put("fileSize", "0").put("downloadCount", "0")
                            .put("downUrl", base + "/download/" + e.getKey() + ".apk").put("link", base + "/index/detail?id=" + e.getValue()));
                }
            }
        }
        return new JSONObject().put("data", new JSONObject().put("curpage", 1).put("list", list).put("gameList", games).toString());
    }

    /** 200010000 accepted; 200010001 a field missing; 200010002 bad signature; 200010005 repeated; 200010006 bad fee. */
    private JSONObject order(JSONObject body, boolean byTradeData) throws Exception {
        String[] required = {"api_key", "out_order_no", "subject", "total_fee", "submit_time", "sign"};
        for (String key : required) {
            if (body.optString(key).isEmpty()) {
                return new JSONObject().put("status", "200010001").put("description", key + " missing");
            }
        }
        String apiKey = body.getString("api_key");
        if (publicKeys.containsKey(apiKey) && !signed(body, publicKeys.get(apiKey))) {
            return new JSONObject().put("status", "200010002").put("description", "signature does not match");
        }
        if (!body.getString("total_fee").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(body.getString("total_fee")) <= 0) {
            return new JSONObject().put("status", "200010006").put("description", "total_fee must be above 0");
        }
        if (!orders.add(apiKey + "/" + body.getString("out_order_no"))) {
            return new JSONObject().put("status", "200010005").put("description", "out_order_no already used");
        }
        return new JSONObject().put("status", "200010000").put("api_key", apiKey)
                .put("out_order_no", body.getString("out_order_no")).put("total_fee", body.getString("total_fee"))
                .put("submit_time", body.getString("submit_time")).put("channel", byTradeData ? body.optString("channel") : "")
                .put("order_no", LocalAccountServer.sha1Hex(apiKey + body.getString("out_order_no")).substring(0, 20));
    }

    private static boolean signed(JSONObject body, String publicKey) {
        try {
            TreeMap<String, String> fields = new TreeMap<String, String>();
            for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!"sign".equals(key)) {
                    fields.put(key, body.getString(key));
                }
            }
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            signature.update(content.toString().getBytes("UTF-8"));
            return signature.verify(Base64.getDecoder().decode(body.getString("sign")));
        } catch (Exception e) {
            return false;
        }
    }

    /** An 18-character resident id number whose last character is its ISO 7064 check character. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static void ok(HttpExchange ex, JSONObject body) throws Exception {
        LocalAccountServer.reply(ex, 200, body);
    }

    private static String value(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
