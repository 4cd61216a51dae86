// Stands in for the app's backend: an HTTP server on 127.0.0.1 that does each action's work over the content of data.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Replies use the envelope {"code":200,"msg":"","data":...}; 401 = unknown token, other codes = message for the user.
 * String values "{host}" in the data become the base url the request came in on.
 */
public class BackendServer implements HttpHandler {

    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.png$");
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final JSONObject data;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> pushIds = new HashMap<>();
    private final Map<String, String> fingerprints = new HashMap<>();
    private final Map<String, Integer> readMessages = new HashMap<>();
    private final Map<String, Integer> statistics = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();

    private static class Session {
        final String token;
        String userKey;
        String storeId;

        Session(String token) {
            this.token = token;
        }
    }

    /** A reply with a non-200 envelope code. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Req {
        String path;
        String base;
        String token;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Object[]> files = new ArrayList<>();
        Session session;

        String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        JSONObject json(String key) {
            try {
                JSONObject o = JSON.parseObject(param(key));
                return o == null ? new JSONObject() : o;
            } catch (Exception e) {
                throw new Fail(400, "请求数据格式错误");
            }
        }
    }

    private BackendServer(int port, JSONObject data) throws IOException {
        this.data = data;
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("mobile"), u);
            // "accounts": third-party keys ("type:userID") linked to this user
            for (Object account : u.getJSONArray("accounts") == null ? new JSONArray() : u.getJSONArray("accounts")) {
                users.put((String) account, u);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this);
        http.setExecutor(executor);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        return new BackendServer(port, loadData());
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.host());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String host() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public synchronized int statisticsCount(String event) {
        Integer n = statistics.get(event);
        return n == null ? 0 : n;
    }

    /** Push registration id bound to a user (mobile, or "type:userID" for third-party users). */
    public synchronized String pushIdOf(String userKey) {
        return pushIds.get(userKey);
    }

    public synchronized String storeIdOf(String token) {
        Session s = sessions.get(token);
        return s == null ? null : s.storeId;
    }

    /** The user key a token is logged in as, null when logged out or unknown. */
    public synchronized String userOf(String token) {
        Session s = sessions.get(token);
        return s == null ? null : s.userKey;
    }

    private static JSONObject loadData() throws IOException {
        String path = System.getProperty("server.data", "stubs/server/server/data.json");
        File file = new File(path);
        InputStream in = file.isFile() ? new FileInputStream(file) : BackendServer.class.getResourceAsStream("/server/data.json");
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        try {
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        } finally {
            in.close();
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            synchronized (this) {
                route(ex, r);
            }
        } catch (Fail f) {
            sendEnvelope(ex, f.code, f.getMessage(), null, null);
        } catch (Exception e) {
            sendEnvelope(ex, 500, "服务器错误: " + e, null, null);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, Req r) throws IOException {
        String p = r.path;
        if (p.startsWith("/img/")) {
            send(ex, 200, "image/png", image(p));
        } else if (p.startsWith("/files/")) {
            send(ex, 200, "application/octet-stream", file(p.substring(7)));
        } else if (p.startsWith("/uploads/") && uploads.containsKey(p)) {
            String type = URLConnection.guessContentTypeFromName(p);
            send(ex, 200, type == null ? "application/octet-stream" : type, uploads.get(p));
        } else if (p.startsWith("/h5/") && p.endsWith(".html")) {
            send(ex, 200, "text/html; charset=utf-8", page(r, p.substring(4, p.length() - 5)).getBytes(StandardCharsets.UTF_8));
        } else if (p.equals("/app/start")) {
            ok(ex, r, start(r));
        } else if (p.equals("/app/statistics")) {
            ok(ex, r, statistics(r));
        } else if (p.startsWith("/api/")) {
            String token = r.token;
            if (token.isEmpty() && r.params.containsKey("loginInfo")) {
                String inner = r.json("loginInfo").getString("token");
                token = inner == null ? "" : inner.trim();
            }
            if (!token.isEmpty()) {
                r.session = sessions.get(token);
                if (r.session == null && !p.equals("/api/token")) {
                    throw new Fail(401, "登录已过期，请重新打开应用");
                }
            }
            ok(ex, r, api(r, p.substring(5)));
        } else {
            sendEnvelope(ex, 404, "没有这个接口: " + p, null, r.base);
        }
    }

    private Object api(Req r, String name) {
        switch (name) {
            case "token": return newToken(r);
            case "login": return login(r);
            case "otherLogin": return otherLogin(r);
            case "user_center": return minePage(r.session, false);
            case "messageNumber": return obj("unreadMessageNumber", unread(user(r.session), keyOf(r.session)));
            case "qrcode": return qrCode(r);
            case "home": return home(r);
            case "shop": return shop();
            case "found": return data.get("found");
            case "serve": return data.get("serve");
            case "setting": return data.get("setting");
            case "option": return data.get("option");
            case "store/bind": return bindStore(r);
            case "jpush/bind": return bindPush(r);
            case "jpush/unbind": return unbindPush(r);
            case "fingerprint/set": return setFingerprint(r);
            case "fingerprint/check": return checkFingerprint(r);
            case "upload": return upload(r);
            default: throw new Fail(404, "没有这个接口: " + name);
        }
    }

    private JSONObject start(Req r) {
        JSONObject out = new JSONObject(true);
        out.put("advertisement", data.get("advertisement"));
        JSONObject welcome = new JSONObject(true);
        welcome.putAll(data.getJSONObject("welcome"));
        welcome.put("show", "true".equals(r.param("isFirst")) && data.getJSONObject("welcome").getBooleanValue("show"));
        out.put("welcome", welcome);
        out.put("actions", data.get("actions"));
        JSONObject h5 = data.getJSONObject("h5");
        if (compareVersions(r.param("h5version"), h5.getString("version")) < 0) {
            out.put("update", update(h5));
        }
        JSONObject app = data.getJSONObject("app");
        if (compareVersions(r.param("appVersion"), app.getString("version")) < 0) {
            out.put("apkUpdate", update(app));
        }
        return out;
    }

    private static JSONObject update(JSONObject source) {
        JSONObject u = new JSONObject(true);
        u.put("href", "{host}/files/" + source.getString("file"));
        u.put("text", source.getString("text"));
        u.put("version", source.getString("version"));
        u.put("forceUpdate", source.getBooleanValue("forceUpdate"));
        return u;
    }

    /** Numeric comparison of dotted versions; missing or non-numeric parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = number(i < x.length ? x[i] : "") - number(i < y.length ? y[i] : "");
            if (d != 0) {
                return d < 0 ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }

    private JSONObject statistics(Req r) {
        String event = r.param("event");
        if (event.isEmpty()) {
            throw new Fail(400, "缺少事件名");
        }
        Integer n = statistics.get(event);
        statistics.put(event, n == null ? 1 : n + 1);
        return obj("event", event, "count", statistics.get(event));
    }

    private JSONObject newToken(Req r) {
        JSONObject device;
        try {
            device = JSON.parseObject(r.param("DeviceInfo"));
        } catch (Exception e) {
            device = null;
        }
        if (device == null) {
            throw new Fail(400, "缺少设备信息");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(token));
        return obj("token", token);
    }

    private Session needSession(Req r) {
        if (r.session == null) {
            throw new Fail(400, "缺少令牌，请重新打开应用");
        }
        return r.session;
    }

    private JSONObject needUser(Req r) {
        JSONObject user = user(r.session);
        if (user == null) {
            throw new Fail(400, "请先登录");
        }
        return user;
    }

    private JSONObject user(Session s) {
        return s == null || s.userKey == null ? null : users.get(s.userKey);
    }

    private static String keyOf(Session s) {
        return s == null ? null : s.userKey;
    }

    private JSONObject login(Req r) {
        JSONObject info = r.json("loginInfo");
        String name = info.getString("userName");
        String pwd = info.getString("userPwd");
        if (name == null || name.trim().isEmpty() || pwd == null || pwd.isEmpty()) {
            throw new Fail(400, "请输入账号和密码");
        }
        JSONObject user = users.get(name.trim());
        if (user == null || !user.containsKey("password")) {
            throw new Fail(400, "账号不存在");
        }
        if (!pwd.equals(user.getString("password"))) {
            throw new Fail(400, "密码错误，请重新输入");
        }
        Session s = needSession(r);
        s.userKey = name.trim();
        return minePage(s, true);
    }

    private JSONObject otherLogin(Req r) {
        JSONObject info = r.json("loginInfo");
        String id = info.getString("userID");
        String type = info.getString("type");
        if (id == null || id.isEmpty() || type == null || type.isEmpty()) {
            throw new Fail(400, "第三方账号信息不完整");
        }
        Session s = needSession(r);
        String key = type + ":" + id;
        if (!users.containsKey(key)) {
            JSONObject u = new JSONObject(true);
            u.put("mobile", "");
            u.put("userName", info.getString("username"));
            u.put("userPhoto", info.getString("userPhoto"));
            u.put("gender", info.getString("gender"));
            u.put("cardNum", "");
            u.put("cardType", "");
            u.put("score", 0);
            u.put("exp", 0);
            u.put("messages", new JSONArray());
            users.put(key, u);
        }
        s.userKey = key;
        return minePage(s, true);
    }

    /** MinePageDomain: the token's user (none when logged out), levels, links. */
    private JSONObject minePage(Session s, boolean withToken) {
        JSONObject mine = data.getJSONObject("mine");
        JSONObject out = new JSONObject(true);
        if (withToken) {
            out.put("token", s.token);
        }
        out.put("levels", data.get("levels"));
        out.put("navigations", mine.get("navigations"));
        out.put("recommand", mine.get("recommand"));
        out.put("editPersonalInfo", mine.get("editPersonalInfo"));
        out.put("messageCenter", mine.get("messageCenter"));
        JSONObject user = user(s);
        if (user != null) {
            out.put("user", userDomain(user));
            out.put("qrCode", mine.get("qrCode"));
            out.put("unreadMessageNumber", unread(user, s.userKey));
        }
        return out;
    }

    private JSONObject userDomain(JSONObject u) {
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"mobile", "userName", "userPhoto", "cardNum", "cardType", "cardImage1", "cardImage2", "score", "exp"}) {
            out.put(k, u.get(k));
        }
        int exp = u.getIntValue("exp");
        JSONObject next = null;
        JSONObject top = null;
        for (Object o : data.getJSONArray("levels")) {
            JSONObject level = (JSONObject) o;
            top = level;
            if (next == null && level.getIntValue("exp") > exp) {
                next = level;
            }
        }
        out.put("canUpgrade", next != null);
        out.put("hint", next != null ? "再获得" + (next.getIntValue("exp") - exp) + "经验升级为" + next.getString("name")
                : "您已是" + (top == null ? "最高等级" : top.getString("name")));
        return out;
    }

    private int unread(JSONObject user, String key) {
        if (user == null) {
            return 0;
        }
        JSONArray messages = user.getJSONArray("messages");
        Integer read = readMessages.get(key);
        return Math.max(0, (messages == null ? 0 : messages.size()) - (read == null ? 0 : read));
    }

    private JSONObject qrCode(Req r) {
        JSONObject user = needUser(r);
        String card = user.getString("cardNum");
        String id = card == null || card.isEmpty() ? r.session.userKey : card.replace(" ", "");
        return obj("qrCode", "YGMEMBER|" + id + "|" + user.getString("mobile"));
    }

    private JSONObject home(Req r) {
        JSONObject out = new JSONObject(true);
        out.putAll(data.getJSONObject("home"));
        String chosen = r.session != null && r.session.storeId != null ? r.session.storeId : data.getString("defaultStoreId");
        JSONArray provinces = new JSONArray();
        JSONObject chosenStore = null;
        for (Object o : data.getJSONArray("stores")) {
            JSONObject province = (JSONObject) o;
            boolean selected = false;
            for (Object st : province.getJSONArray("stores")) {
                if (chosen.equals(((JSONObject) st).getString("storeId"))) {
                    selected = true;
                    chosenStore = (JSONObject) st;
                }
            }
            provinces.add(obj("provinceName", province.get("provinceName"), "selected", selected, "stores", province.get("stores")));
        }
        out.put("storeInfo", obj("action", actionByRel("app.pt.bindstore"), "storeInfoList", provinces, "choosedStore", chosenStore));
        JSONArray hot = new JSONArray();
        for (Object o : data.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            hot.add(obj("title", g.get("title"), "src", g.get("src"), "score", g.get("score"), "action", goodsAction(g)));
        }
        out.put("hotGoods", obj("goods", hot));
        return out;
    }

    private JSONObject shop() {
        JSONObject out = new JSONObject(true);
        out.putAll(data.getJSONObject("market"));
        JSONObject gift = new JSONObject(true);
        gift.putAll(data.getJSONObject("market").getJSONObject("gift"));
        JSONArray images = new JSONArray();
        for (Object o : data.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            images.add(obj("src", g.get("src"), "title", g.get("title"), "subtitle", g.get("score") + "积分", "action", goodsAction(g)));
        }
        gift.put("imageList", images);
        out.put("gift", gift);
        return out;
    }

    private static JSONObject goodsAction(JSONObject g) {
        return obj("rel", "app.pt.html5", "href", "{host}/h5/goods.html?id=" + g.getString("id"), "text", g.get("title"));
    }

    private Object actionByRel(String rel) {
        for (Object o : data.getJSONArray("actions")) {
            if (rel.equals(((JSONObject) o).getString("rel"))) {
                return o;
            }
        }
        return null;
    }

    private JSONObject bindStore(Req r) {
        Session s = needSession(r);
        String id = r.param("storeId");
        if (id.isEmpty()) {
            throw new Fail(400, "请选择门店");
        }
        for (Object o : data.getJSONArray("stores")) {
            for (Object st : ((JSONObject) o).getJSONArray("stores")) {
                if (id.equals(((JSONObject) st).getString("storeId"))) {
                    s.storeId = id;
                    return (JSONObject) st;
                }
            }
        }
        throw new Fail(400, "门店不存在");
    }

    private JSONObject bindPush(Req r) {
        needUser(r);
        String id = r.param("registrationId");
        if (id.isEmpty()) {
            throw new Fail(400, "缺少推送注册号");
        }
        pushIds.put(r.session.userKey, id);
        return obj("registrationId", id);
    }

    private JSONObject unbindPush(Req r) {
        String key = keyOf(r.session);
        return obj("registrationId", key == null ? null : pushIds.remove(key));
    }

    private JSONObject setFingerprint(Req r) {
        needUser(r);
        String key = r.session.userKey;
        if ("1".equals(r.param("setFingerprint"))) {
            String pswd = UUID.randomUUID().toString().replace("-", "");
            fingerprints.put(key, pswd);
            return obj("fingerprintPswd", pswd);
        } else if ("2".equals(r.param("setFingerprint"))) {
            fingerprints.remove(key);
            return obj("fingerprintPswd", "");
        }
        throw new Fail(400, "参数错误");
    }

    /** A match answers ZhiWenSuccess with info null (the app's "verified"), otherwise a message. */
    private JSONObject checkFingerprint(Req r) {
        needUser(r);
        String stored = fingerprints.get(r.session.userKey);
        if (stored == null) {
            throw new Fail(400, "尚未开通指纹验证");
        }
        if (!stored.equals(r.param("fingerprintPswd"))) {
            throw new Fail(400, "指纹密码不匹配，请重新开通");
        }
        return obj("info", null);
    }

    private JSONObject upload(Req r) {
        if (r.files.isEmpty()) {
            throw new Fail(400, "请选择图片");
        }
        JSONArray list = new JSONArray();
        for (Object[] f : r.files) {
            String name = ((String) f[1]).replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "/uploads/" + (uploads.size() + 1) + "/" + (name.isEmpty() ? "file" : name);
            uploads.put(path, (byte[]) f[2]);
            list.add("{host}" + path);
        }
        return obj("list", list);
    }

    private String page(Req r, String name) {
        String title;
        StringBuilder body = new StringBuilder();
        if (name.equals("goods")) {
            JSONObject g = null;
            for (Object o : data.getJSONArray("goods")) {
                if (r.param("id").equals(((JSONObject) o).getString("id"))) {
                    g = (JSONObject) o;
                }
            }
            if (g == null) {
                throw new Fail(404, "商品不存在");
            }
            title = g.getString("title");
            body.append("<img src=\"").append(esc(g.getString("src"))).append("\"><p>兑换所需积分：").append(g.get("score")).append("</p>");
        } else if (name.equals("messages")) {
            title = "消息中心";
            Session s = sessions.get(r.token);
            JSONObject user = user(s);
            JSONArray messages = user == null ? null : user.getJSONArray("messages");
            if (user == null) {
                body.append("<p>请先登录</p>");
            } else if (messages == null || messages.isEmpty()) {
                body.append("<p>暂无消息</p>");
            } else {
                for (Object m : messages) {
                    body.append("<p>").append(esc(String.valueOf(m))).append("</p>");
                }
                readMessages.put(s.userKey, messages.size());
            }
        } else {
            JSONObject pageData = data.getJSONObject("pages").getJSONObject(name);
            if (pageData == null) {
                throw new Fail(404, "页面不存在");
            }
            title = pageData.getString("title");
            body.append("<p>").append(esc(pageData.getString("body"))).append("</p>");
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("token")) {
                    body.append("<p>").append(esc(e.getKey())).append("：").append(esc(e.getValue())).append("</p>");
                }
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body.toString().replace("{host}", r.base)
                + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A solid-colour PNG; "_WxH.png" at the end of the name gives its size, the path its colour. */
    private byte[] image(String path) throws IOException {
        if (!path.endsWith(".png")) {
            throw new Fail(404, "图片不存在");
        }
        byte[] cached = images.get(path);
        if (cached != null) {
            return cached;
        }
        Matcher m = SIZE.matcher(path);
        boolean sized = m.find();
        int w = sized ? Math.min(2000, Math.max(1, Integer.parseInt(m.group(1)))) : 200;
        int h = sized ? Math.min(2000, Math.max(1, Integer.parseInt(m.group(2)))) : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.92f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(path, out.toByteArray());
        return out.toByteArray();
    }

    /** The H5 package zip and the APK named in the data, made on request. */
    private byte[] file(String name) throws IOException {
        JSONObject h5 = data.getJSONObject("h5");
        JSONObject app = data.getJSONObject("app");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        if (name.equals(h5.getString("file"))) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5 " + h5.getString("version")
                    + "</title></head><body><h1>H5 " + h5.getString("version") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (name.equals(app.getString("file"))) {
            zip.putNextEntry(new ZipEntry("META-INF/VERSION"));
            zip.write(app.getString("version").getBytes(StandardCharsets.UTF_8));
        } else {
            throw new Fail(404, "文件不存在");
        }
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (hostHeader == null || hostHeader.isEmpty() ? "127.0.0.1:" + port() : hostHeader);
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        String header = ex.getRequestHeaders().getFirst("Token");
        r.token = header != null && !header.trim().isEmpty() ? header.trim() : r.param("token");
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            String n = name.find() ? name.group(1) : "";
            if (filename.find()) {
                r.files.add(new Object[]{n, filename.group(1), content});
            } else {
                r.params.put(n, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private void ok(HttpExchange ex, Req r, Object payload) throws IOException {
        sendEnvelope(ex, 200, "", payload, r.base);
    }

    private void sendEnvelope(HttpExchange ex, int code, String msg, Object payload, String base) throws IOException {
        JSONObject env = obj("code", code, "msg", msg);
        if (code == 200) {
            env.put("data", payload);
        }
        String text = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        if (base != null) {
            text = text.replace("{host}", base);
        }
        send(ex, code == 404 ? 404 : code == 500 ? 500 : 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
