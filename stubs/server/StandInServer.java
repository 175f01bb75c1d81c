// Stand-in for the sztlyservice web service, which can't be had here: a small working replacement on
// the JDK's HttpServer. It decrypts the mappers' fields with the same cipher, dispatches on ?op=, keeps
// members, SMS codes, cargo and orders in memory (seeded from data.json) and serves the plain pages the
// app opens (agreements, VIP pages, the update APK, uploaded images).
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.*;
import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.*;

public class StandInServer {

    static final String KEY_USER = "CHANGEME", KEY_APP = "YOUR_JIAMI_KEY";
    /** Ops of UserMapper and VipMapper (key "CHANGEME"); those of WoDeMapper and ZhaoHuoMapper use "YOUR_JIAMI_KEY". */
    static final Set<String> USER_OPS = new HashSet<>(Arrays.asList("GetPersonalInfo", "GetPersonalNewInfo",
            "GetMobLoginCode", "GetMobByToken", "Login_MobCode", "GetCSLink", "UploadMemberUserImg", "Login_QQUnion",
            "GetLoginToken", "Login_WXUnion", "GetUnionCode", "BindUnionLogin", "SharedInfo", "PageDot",
            "SaveCargoInfoMark", "CheckViewInfo3", "GetGuideCommon", "GetProductList", "ApplyVIP"));

    /** Ops that need the member the request names. */
    static final Set<String> MEMBER_OPS = new HashSet<>(Arrays.asList("GetLoginToken", "DYMyHoutai", "DYSetFontSize",
            "GetPersonalInfo", "GetPersonalNewInfo", "UploadMemberUserImg", "ApplyVIP", "DYAppChannelListSave"));

    private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>|<(\\w+)\\s*/>");
    private static final Pattern BASE64 = Pattern.compile("[A-Za-z0-9+/]+={0,2}");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Store store;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    public static StandInServer start(int port) throws IOException {
        Store store = new Store(System.getProperty("sztly.data", "stubs/server/data.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, store);
        http.createContext("/sztlyservice.asmx", server::service);
        http.createContext("/", server::page);
        http.start();
        return server;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Stand-in sztlyservice listening on " + server.base());
    }

    // ---- test-facing state ----

    /** The settings (verify flags, search hints, support phone, ...); tests may change them. */
    public synchronized Map<String, String> settings() { return store.settings; }

    /** The home page's GetAPPIndex values (data.json "index"); tests may change them. */
    public Map<String, String> index() { return store.index; }

    /** The blocked uuids, member numbers and mobiles (data.json "blocked"); tests may change them. */
    public Set<String> blocked() { return store.blocked; }

    /** Every request so far, each as "op" plus its decrypted fields. */
    public synchronized List<Map<String, String>> requests() { return new ArrayList<>(requests); }

    /** The last SMS code "sent" to mob, or null. */
    public synchronized String lastCode(String mob) { return store.codes.get(mob); }

    /** Calls recorded by LinkMob, each "memberno:infono". */
    public synchronized List<String> calls() { return new ArrayList<>(calls); }

    /** VIP orders recorded by ApplyVIP (all unpaid). */
    public synchronized List<Map<String, String>> orders() { return new ArrayList<>(store.orders); }

    String base() { return "http://127.0.0.1:" + getPort(); }

    // ---- the wire ----

    private void service(HttpExchange ex) throws IOException {
        String op = query(ex, "op");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // an op no mapper names is tried with both keys
        String[] keys = USER_OPS.contains(op) ? new String[]{KEY_USER} : new String[]{KEY_APP, KEY_USER};
        Map<String, String> f = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(body);
        while (m.find()) {
            if (m.group(3) != null) f.put(m.group(3), "");
            else f.put(m.group(1), decrypt(unescape(m.group(2)), keys));
        }
        JsonObject answer;
        synchronized (this) {
            Map<String, String> rec = new LinkedHashMap<>();
            rec.put("op", op);
            rec.putAll(f);
            requests.add(rec);
            System.out.println("[sztly] " + op + " " + shorten(f));
            try {
                answer = answer(op, new Fields(f));
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = fail("服务器错误: " + e);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** DES/CBC/PKCS5Padding, key = IV = the key's first 8 UTF-8 bytes, Base64; a value that doesn't decrypt stays as is. */
    static String decrypt(String value, String... keys) {
        if (value.isEmpty() || value.length() % 4 != 0 || !BASE64.matcher(value).matches()) return value;
        for (String key : keys) {
            try {
                byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
                Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
                byte[] plain = c.doFinal(Base64.getDecoder().decode(value));
                String s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(plain)).toString();
                if (s.chars().noneMatch(ch -> ch < 0x20 && ch != '\t' && ch != '\n' && ch != '\r')) return s;
            } catch (Exception ignored) {
                // not ciphertext under this key
            }
        }
        return value;
    }

    private static String unescape(String s) {
        Matcher m = Pattern.compile("&#(x?)([0-9a-fA-F]+);").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find())
            m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16)))));
        m.appendTail(sb);
        return sb.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String shorten(Map<String, String> f) {
        Map<String, String> s = new LinkedHashMap<>();
        f.forEach((k, v) -> s.put(k, v.length() > 60 ? v.substring(0, 60) + "...(" + v.length() + ")" : v));
        return s.toString();
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null)
            for (String p : q.split("&")) {
                int i = p.indexOf('=');
                if (i > 0 && p.substring(0, i).equals(name)) return URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8);
            }
        return "";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Request fields; a missing field reads as "". */
    static final class Fields {
        final Map<String, String> map;
        Fields(Map<String, String> map) { this.map = map; }
        String get(String name) { return map.getOrDefault(name, ""); }
        /** The first of several spellings that is present and not empty. */
        String any(String... names) {
            for (String n : names) if (!get(n).isEmpty()) return get(n);
            return "";
        }
        int num(String name, int dflt) {
            try { return Integer.parseInt(get(name).trim()); } catch (NumberFormatException e) { return dflt; }
        }
    }

    // ---- JSON helpers ----

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    static JsonObject ok(String... kv) {
        JsonObject o = obj("result", "1", "message", "");
        obj(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static JsonObject fail(String message) { return obj("result", "0", "message", message); }

    static JsonObject with(JsonObject o, String name, Object value) {
        o.add(name, GSON.toJsonTree(value));
        return o;
    }

    /** {listitem: value}: value is one object or an array, as the bean declares it. */
    static JsonObject listitem(Object value) { return with(new JsonObject(), "listitem", value); }

    // ---- dispatch ----

    private JsonObject answer(String op, Fields f) {
        Store.Member m = member(f);
        if (m == null && MEMBER_OPS.contains(op)) return fail("请先登录");
        switch (op) {
            case "PageDot": case "UpdtNotifyState": case "SaveAppLog":
                return ok();
            case "DYAppVerifyUUID": return verifyUuid(m, f);
            // login
            case "GetMobLoginCode": case "GetUnionCode": return sendCode(f.get("mob"));
            case "Login_MobCode": return loginByCode(f);
            case "Login_WXUnion": return unionLogin("WX", f);
            case "Login_QQUnion": return unionLogin("QQ", f);
            case "BindUnionLogin": return bindUnion(f);
            case "GetCSLink": return ok("linkMob", set("linkMob"));
            case "GetLoginToken": return loginToken(m, f);
            case "GetMobByToken": return mobByToken(f);
            // home, areas
            case "GetAPPIndex": return CargoOps.appIndex(this, f);
            case "GetAreaTitle": return ok("title", "1".equals(f.get("typeno")) ? "选择出发地"
                    : "2".equals(f.get("typeno")) ? "选择目的地" : "选择地区");
            case "GetProvince": case "GetPrefecture": case "GetCounty": case "GetAreaArray":
                return CargoOps.areas(this, op, f);
            // cargo
            case "SearchCargoList2": return CargoOps.search(this, f);
            case "GetCargoDetail2": return CargoOps.detail(this, f);
            case "LinkMob": return linkMob(f);
            case "DYAppPostPageInit": case "DYHuoyuanFullPost": case "DYMyHuoyuan":
            case "DYMyHuoyuanByInfoNos": case "DYHuoyuanReup": case "DYHuoyuanStateUpdt": case "DYHuoyuanGetReflesh":
            case "DYHuoyuanSetInterval": case "DYHuoyuanInptTimeUpdate": case "DYHuoyuanSetValidDate":
            case "DYHuoyuanMarksGet": case "DYHuoyuanMarksUpdt": case "DYHuoyuanSetTop":
                return CargoOps.mine(this, op, f);
            case "GetGoodsSear2": return CargoOps.goodsSear(this, f);
            // me
            case "DYMyHoutai": return with(ok("userName", m.userName, "mob", m.mob, "headsrc100", headsrc(m),
                    "vipInfo", set("vipInfo")), "listitem", store.rows("me"));
            case "DYSetFontSize": m.fontSize = f.get("fontsize"); return ok();
            case "GetPersonalInfo": return with(ok(), "personalInfo",
                    listitem(obj("headsrc100", headsrc(m), "userName", m.userName, "shareUrl", set("shareUrl"))));
            case "GetPersonalNewInfo": return with(ok(), "personalNewInfo", listitem(obj("headsrc100", headsrc(m), "mob", m.mob,
                    "company", m.company, "name", m.name, "sex", m.sex, "province", m.province, "prefecture", m.prefecture,
                    "county", m.county, "goal", m.goal)));
            case "UploadMemberUserImg": return uploadImg(m, f);
            case "SharedInfo": return ok("title", set("shareTitle"), "text", set("shareText"),
                    "url", base() + "/share?infotype=" + f.get("infoType") + "&infono=" + f.get("infoNo"));
            // VIP
            case "GetUserActivityUrl":
                if ("300".equals(f.get("type")) || "301".equals(f.get("type"))) // 用户协议, 隐私条款
                    return ok("url", base() + "/info/info.aspx?id=" + ("300".equals(f.get("type")) ? "12" : "13"));
                return ok("url", base() + "/vip?type=" + enc(f.get("type")) + "&mob=" + enc(f.get("mob"))
                    + "&memberno=" + enc(f.get("memberno")) + "&infotype=" + enc(f.get("infotype")));
            case "GetProductList": return productList(f);
            case "ApplyVIP": return applyVip(m, f);
            // notices
            case "DYAppChannelNeedCreate": {
                List<Map<String, String>> channels = store.rows("channels");
                return with(ok("itemCount", String.valueOf(channels.size())), "channelList", listitem(channels));
            }
            case "DYAppChannelListSave": m.channelStr = f.get("channelStr"); return ok();
            default:
                return ok(); // any other op the mappers name: recorded above, plain success
        }
    }

    Store store() { return store; }

    String set(String name) { return store.settings.getOrDefault(name, ""); }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    /** The member a request names (memberno / memberNo, else usermob / mob), or null. */
    Store.Member member(Fields f) {
        return store.member(f.any("memberno", "memberNo"), f.any("usermob", "mob", "curMob"));
    }

    /** The member's avatar: the last one uploaded (its url versioned, so caches take the new one), else imgsrc. */
    String headsrc(Store.Member m) {
        return store.images.containsKey(m.memberNo + ".jpg") ? base() + "/img/" + m.memberNo + ".jpg?v=" + m.imgVersion : m.imgsrc;
    }

    // ---- start-up ----

    /**
     * Computed from the request: blocked uuid or member, the app's version against the minimum ("1", forced) and
     * latest ("2", optional) versions, a member the server doesn't know, a later login from another uuid.
     */
    private JsonObject verifyUuid(Store.Member m, Fields f) {
        JsonObject o = ok();
        for (String k : new String[]{"verifySeconds", "apkUrl", "isBlackDesc", "needReloginDesc", "needReloginDesc2",
                "title", "memo", "btn1Str", "btn2Str", "needAuto", "updtUrl"})
            o.addProperty(k, set(k));
        if (set("apkUrl").isEmpty()) o.addProperty("apkUrl", base() + "/app/update.apk");
        String version = f.get("baseVersion");
        boolean blocked = store.blocked.contains(f.get("uuid")) || m != null && (store.blocked.contains(m.memberNo) || store.blocked.contains(m.mob));
        o.addProperty("isBlack", blocked ? "1" : "");
        o.addProperty("needUpdate", older(version, set("minVersion")) ? "1" : older(version, set("latestVersion")) ? "2" : "");
        o.addProperty("needRelogin", m == null && !f.any("memberno", "usermob").isEmpty() ? "1" : "");
        o.addProperty("needRelogin2", m != null && !m.lastUuid.isEmpty() && !m.lastUuid.equals(f.get("uuid")) ? "1" : "");
        return o;
    }

    /** Whether version a is below b, comparing their numeric parts ("1.0.0" < "1.2" < "1.10"). */
    static boolean older(String a, String b) {
        String[] p = a.split("\\D+"), q = b.split("\\D+");
        for (int i = 0; i < Math.max(p.length, q.length); i++) {
            long x = i < p.length && !p[i].isEmpty() ? Long.parseLong(p[i]) : 0, y = i < q.length && !q[i].isEmpty() ? Long.parseLong(q[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    // ---- login ----

    private JsonObject sendCode(String mob) {
        if (mob.isEmpty()) return fail("请输入手机号");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.codes.put(mob, code);
        System.out.println("[sztly] SMS to " + mob + ": " + code);
        return ok();
    }

    private boolean codeOk(Fields f) {
        return !f.get("code").isEmpty() && f.get("code").equals(store.codes.get(f.get("mob")));
    }

    /** The member's login answer; a login that names a uuid makes it the member's device. */
    private JsonObject login(Store.Member m, Fields f) {
        if (!f.get("uuid").isEmpty()) m.lastUuid = f.get("uuid");
        JsonObject user = listitem(obj("memberNo", m.memberNo, "mob", m.mob, "name", m.name,
                "userName", m.userName, "headsrc100", headsrc(m)));
        return with(ok("isBindQQ", m.qqOpenid.isEmpty() ? "0" : "1", "isBindWX", m.wxOpenid.isEmpty() ? "0" : "1"),
                "memberUser", user);
    }

    private JsonObject loginByCode(Fields f) {
        if (!codeOk(f)) return fail("验证码错误");
        store.codes.remove(f.get("mob"));
        return login(store.memberOrNew(f.get("mob")), f);
    }

    private JsonObject unionLogin(String type, Fields f) {
        Store.Member m = store.byOpenid(type, f.get("openid"));
        return login(m != null ? m : new Store.Member(), f); // not bound: an empty member, isBindQQ / isBindWX "0"
    }

    private JsonObject bindUnion(Fields f) {
        if (!codeOk(f)) return fail("验证码错误");
        if (f.get("openId").isEmpty()) return fail("授权信息缺失");
        store.codes.remove(f.get("mob"));
        Store.Member m = store.memberOrNew(f.get("mob"));
        if ("QQ".equals(f.get("unionType"))) m.qqOpenid = f.get("openId");
        else m.wxOpenid = f.get("openId");
        // the nickname and image the union login sent for this openid
        for (int i = requests.size() - 1; i >= 0; i--) {
            Map<String, String> r = requests.get(i);
            if (r.get("op").startsWith("Login_") && f.get("openId").equals(r.get("openid"))) {
                if (!r.getOrDefault("nickname", "").isEmpty()) m.userName = r.get("nickname");
                m.imgsrc = r.getOrDefault("imgsrc", "");
                break;
            }
        }
        return login(m, f);
    }

    private JsonObject loginToken(Store.Member m, Fields f) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        store.loginTokens.put(token, m.mob);
        return ok("loginToken", token);
    }

    private JsonObject mobByToken(Fields f) {
        String mob = store.loginTokens.get(f.get("mytoken"));
        return mob == null ? fail("一键登录不可用") : login(store.memberOrNew(mob), f);
    }

    private JsonObject linkMob(Fields f) {
        Store.Cargo c = store.cargo(f.get("infono"));
        if (c == null) return fail("货源不存在");
        calls.add(f.get("memberno") + ":" + c.infoNo);
        return ok();
    }

    // ---- me ----

    private JsonObject uploadImg(Store.Member m, Fields f) {
        byte[] img = new byte[0];
        try { img = Base64.getMimeDecoder().decode(f.get("imgData")); } catch (IllegalArgumentException ignored) { }
        if (img.length == 0) return fail("图片数据错误");
        String type = f.get("type");
        String name = m.memberNo + (type.isEmpty() || "2".equals(type) ? "" : "_" + type) + ".jpg";
        store.images.put(name, img);
        if (name.equals(m.memberNo + ".jpg")) return ok("url", headsrc(m.withNewImg()));
        return ok("url", base() + "/img/" + name);
    }

    // ---- VIP ----

    private JsonObject productList(Fields f) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : store.rows("products"))
            if (f.get("productID").isEmpty() || f.get("productID").equals(p.get("productID"))) list.add(p);
        return with(ok(), "listitem", list.isEmpty() ? store.rows("products") : list);
    }

    private JsonObject applyVip(Store.Member m, Fields f) {
        String pay = f.get("paytypeno");
        if (!"1".equals(pay) && !"2".equals(pay)) return fail("请选择支付方式");
        String orderNo = store.nextOrderNo(), price = "0";
        for (Map<String, String> p : store.rows("products"))
            if (p.get("productID").equals(f.get("productid"))) price = p.get("price");
        Map<String, String> order = new LinkedHashMap<>(f.map);
        order.put("orderNo", orderNo);
        order.put("memberNo", m.memberNo);
        order.put("price", price);
        order.put("state", "unpaid");
        store.orders.add(order);
        String nonce = Long.toHexString(RANDOM.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
        if ("1".equals(pay))
            return ok("payStr", String.join(";", "1900000109", "wx" + orderNo, "Sign=WXPay", nonce, ts,
                    Long.toHexString(RANDOM.nextLong()).toUpperCase(), "wx0000000000000000", orderNo));
        String biz = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + price + "\",\"subject\":\"VIP\"}";
        return ok("payStr", "app_id=2021000000000000&amp;biz_content=" + enc(biz) + "&amp;charset=utf-8&amp;method=alipay.trade.app.pay"
                + "&amp;out_trade_no=" + orderNo + "&amp;timestamp=" + ts + "&amp;sign=" + nonce);
    }

    // ---- plain pages ----

    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        System.out.println("[sztly] GET " + ex.getRequestURI());
        byte[] img;
        synchronized (this) { img = path.startsWith("/img/") ? store.images.get(path.substring(5)) : null; }
        if (path.equals("/info/info.aspx") && query(ex, "id").equals("12")) {
            html(ex, "用户协议", "<p>欢迎使用本应用。使用本应用即表示您同意遵守本协议。</p><p>用户应如实发布货源信息，不得发布虚假信息。</p>");
        } else if (path.equals("/info/info.aspx") && query(ex, "id").equals("13")) {
            html(ex, "隐私条款", "<p>我们仅收集提供服务所必需的信息：手机号、位置与设备标识。</p><p>未经您同意，我们不会向第三方提供您的信息。</p>");
        } else if (path.equals("/vip")) {
            String mob = esc(query(ex, "mob")), type = esc(query(ex, "type"));
            html(ex, "VIP " + type, "<p id='type'>VIP 页面，类型 " + type + "</p><p id='member'>会员 " + mob + "</p>"
                    + button("上传图片", "UploadPicture('1')")
                    + button("登录", "LoginApp()") + button("返回", "BackApp()") + button("关闭", "quit()"));
        } else if (path.equals("/share")) {
            html(ex, set("shareTitle"), "<p>" + esc(set("shareText")) + "</p>");
        } else if (path.equals("/app/update.apk")) {
            byte[] apk = new byte[32 * 1024];
            apk[0] = 'P'; apk[1] = 'K';
            send(ex, 200, "application/vnd.android.package-archive", apk);
        } else if (img != null) {
            send(ex, 200, "image/jpeg", img);
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String button(String text, String call) {
        return "<p><button onclick=\"window.jsToAndroid." + call + "\">" + text + "</button></p>";
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
