// Stand-in for the sztlyservice web service, which can't be had here: the in-memory state of the
// stand-in (members, cargo, orders, SMS codes) and the seed data read from data.json.
package server;

import com.google.gson.*;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {

    static final class Member {
        String memberNo = "", mob = "", name = "", userName = "", company = "", sex = "";
        String province = "", prefecture = "", county = "", goal = "";
        String wxOpenid = "", qqOpenid = "", imgsrc = "", fontSize = "", channelStr = "", lastUuid = "";
        int imgVersion;
        Member withNewImg() { imgVersion++; return this; }
    }

    static final class Cargo {
        String infoNo = "", orderNo = "", owner = "", dep = "", des = "", goods = "", goodstype = "", goodstype3 = "";
        String weight = "", weightunit = "", price = "", priceunit = "", marks = "";
        String carType = "", carLength = "", linkMan = "", linkMob = "", loc = "";
        boolean up = true, hot, top;
        long inptDate;
        int interval, times, hours;
    }

    static final class City { String name = "", loc = ""; List<String> counties = new ArrayList<>(); }
    static final class Province { String province = ""; List<City> cities = new ArrayList<>(); }

    private static final Gson GSON = new Gson();

    final JsonObject data;
    final Map<String, String> settings = Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, String> index = Collections.synchronizedMap(new LinkedHashMap<>());
    final List<Province> areas;
    final List<Member> members = new ArrayList<>();
    final List<Cargo> cargo = new ArrayList<>();
    final List<Map<String, String>> orders = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();        // mob -> last code sent
    final Map<String, String> loginTokens = new HashMap<>();  // token -> mob
    final Map<String, byte[]> images = new HashMap<>();       // file name -> bytes
    final Set<String> blocked = Collections.synchronizedSet(new HashSet<>()); // uuids, member numbers, mobiles
    private int memberSeq, cargoSeq, orderSeq;

    Store(String path) throws IOException {
        data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), JsonObject.class);
        Type stringMap = new TypeToken<Map<String, String>>() {}.getType();
        settings.putAll(GSON.fromJson(data.get("settings"), stringMap));
        index.putAll(GSON.fromJson(data.get("index"), stringMap));
        blocked.addAll(strings("blocked"));
        areas = GSON.fromJson(data.get("areas"), new TypeToken<List<Province>>() {}.getType());
        for (JsonElement e : data.getAsJsonArray("members")) {
            Member m = GSON.fromJson(e, Member.class);
            m.memberNo = "M" + (++memberSeq);
            members.add(m);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("cargo")) {
            Cargo c = newCargo(GSON.fromJson(e, Cargo.class));
            c.inptDate = now - e.getAsJsonObject().get("minsAgo").getAsLong() * 60_000L;
        }
    }

    List<String> strings(String name) {
        return GSON.fromJson(data.get(name), new TypeToken<List<String>>() {}.getType());
    }

    List<Map<String, String>> rows(String name) {
        return GSON.fromJson(data.get(name), new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    // ---- members ----

    Member member(String memberNo, String mob) {
        for (Member m : members) if (!memberNo.isEmpty() && m.memberNo.equals(memberNo)) return m;
        for (Member m : members) if (!mob.isEmpty() && m.mob.equals(mob)) return m;
        return null;
    }

    Member memberOrNew(String mob) {
        Member m = member("", mob);
        if (m != null) return m;
        m = new Member();
        m.memberNo = "M" + (++memberSeq);
        m.mob = mob;
        m.userName = "用户" + mob.substring(Math.max(0, mob.length() - 4));
        m.name = m.userName;
        members.add(m);
        return m;
    }

    Member byOpenid(String unionType, String openid) {
        for (Member m : members)
            if (!openid.isEmpty() && openid.equals("QQ".equals(unionType) ? m.qqOpenid : m.wxOpenid)) return m;
        return null;
    }

    // ---- cargo ----

    Cargo newCargo(Cargo c) {
        c.infoNo = "H" + (++cargoSeq);
        c.orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", cargoSeq);
        c.inptDate = System.currentTimeMillis();
        if (c.loc.isEmpty()) c.loc = cityLoc(c.dep);
        cargo.add(c);
        return c;
    }

    Cargo cargo(String infoNo) {
        for (Cargo c : cargo) if (c.infoNo.equals(infoNo)) return c;
        return null;
    }

    String nextOrderNo() {
        return "V" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++orderSeq);
    }

    // ---- areas ----

    /** {province, prefecture, county} for a name like "山东省济南市历下区", "济南市" or "山东", or null. */
    String[] resolve(String name) {
        name = name.trim();
        for (Province p : areas) {
            String rest = strip(name, p.province);
            if (rest != null) return inCity(p, rest);
        }
        for (Province p : areas) for (City c : p.cities) if (strip(name, c.name) != null) return inCity(p, name);
        return null;
    }

    private String[] inCity(Province p, String rest) {
        for (City c : p.cities) {
            String r = strip(rest, c.name);
            if (r == null) continue;
            for (String county : c.counties) if (strip(r, county) != null) return new String[]{p.province, c.name, county};
            return new String[]{p.province, c.name, ""};
        }
        return new String[]{p.province, "", ""};
    }

    /** What follows `part` (or `part` without its 省/市/区/县 suffix) at the start of name, else null. */
    private static String strip(String name, String part) {
        if (name.startsWith(part)) return name.substring(part.length());
        String shortPart = part.length() > 2 ? part.substring(0, part.length() - 1) : part;
        return name.startsWith(shortPart) ? name.substring(shortPart.length()) : null;
    }

    /** The full path ("山东省济南市") of an area name; the name itself when it is not in the tree. */
    String fullPath(String name) {
        String[] a = resolve(name);
        return a == null ? name.trim() : a[0] + a[1] + a[2];
    }

    /** The shortest telling name of a path: the county or city with its city, else the province. */
    String shortName(String name) {
        String[] a = resolve(name);
        if (a == null) return name;
        return a[1].isEmpty() ? a[0] : a[1] + a[2];
    }

    String cityLoc(String name) {
        String[] a = resolve(name);
        if (a != null)
            for (Province p : areas) for (City c : p.cities) if (p.province.equals(a[0]) && c.name.equals(a[1])) return c.loc;
        return "";
    }

    /** Distance in km between two "lon;lat" strings, or -1 when either is missing. */
    static double km(String a, String b) {
        double[] p = lonLat(a), q = lonLat(b);
        if (p == null || q == null) return -1;
        double dLat = Math.toRadians(q[1] - p[1]), dLon = Math.toRadians(q[0] - p[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(p[1])) * Math.cos(Math.toRadians(q[1])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    static double[] lonLat(String s) {
        if (s == null) return null;
        String[] p = s.split(";");
        try {
            return p.length < 2 ? null : new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
