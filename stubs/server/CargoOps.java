// Stand-in for the sztlyservice web service, which can't be had here: its cargo, post and area ops
// (home page, search, detail, the member's own cargo, goods list, area tree).
package server;

import com.google.gson.*;
import server.StandInServer.Fields;
import server.Store.Cargo;
import server.Store.Member;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.stream.*;

import static server.StandInServer.*;

final class CargoOps {

    private CargoOps() {}

    static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    // ---- home ----

    static JsonObject appIndex(StandInServer s, Fields f) {
        Store st = s.store();
        JsonObject o = ok();
        st.index.forEach(o::addProperty);
        Store.Member m = s.member(f);
        if (m != null && !m.fontSize.isEmpty()) o.addProperty("fontStyle", m.fontSize); // DYSetFontSize's choice
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int todayCount = 0, upCount = 0;
        List<Cargo> recent = new ArrayList<>();
        for (Cargo c : st.cargo) {
            if (!c.up) continue;
            upCount++;
            if (c.inptDate >= midnight) todayCount++;
            recent.add(c);
        }
        o.addProperty("cargoStat", "今日货源 " + todayCount + " 条");
        o.addProperty("cargoStat2", "在架货源 " + upCount + " 条");
        recent.sort(Comparator.comparingLong((Cargo c) -> c.inptDate).reversed());
        JsonArray log = new JsonArray();
        for (Cargo c : recent.subList(0, Math.min(5, recent.size())))
            log.add(obj("contents", st.shortName(c.dep) + "→" + st.shortName(c.des) + " " + c.goods,
                    "url", "szt=infotype=3&param1=" + c.infoNo));
        return with(o, "indexLog", listitem(log));
    }

    // ---- areas ----

    static JsonObject areas(StandInServer s, String op, Fields f) {
        Store st = s.store();
        JsonArray list = new JsonArray();
        String pro = st.fullPath(f.get("pro"));
        for (int i = 0; i < st.areas.size(); i++) {
            Store.Province p = st.areas.get(i);
            if (op.equals("GetProvince")) list.add(obj("ID", String.valueOf(i + 1), "province", p.province));
            for (Store.City c : p.cities) {
                if (op.equals("GetPrefecture") && p.province.equals(pro)) list.add(obj("province", p.province, "prefecture", c.name));
                if (op.equals("GetCounty") && p.province.equals(pro) && c.name.equals(f.get("pre")))
                    for (String county : c.counties) list.add(obj("province", p.province, "prefecture", c.name, "county", county));
            }
        }
        if (op.equals("GetAreaArray"))
            for (String name : f.get("area").split("[、,]")) {
                String[] a = name.trim().equals("全国") ? new String[]{"全国", "", ""} : st.resolve(name);
                if (name.trim().isEmpty() || a == null) continue;
                list.add(obj("area", a[0] + a[1] + a[2], "simple", !a[2].isEmpty() ? a[2] : !a[1].isEmpty() ? a[1] : a[0],
                        "province", a[0], "prefecture", a[1], "county", a[2]));
            }
        return with(ok(), "areaDT", listitem(list));
    }

    // ---- search and detail ----

    static JsonObject search(StandInServer s, Fields f) {
        Store st = s.store();
        List<Cargo> found = new ArrayList<>();
        for (Cargo c : st.cargo)
            if (c.up && inArea(st, c.dep, f.get("dep")) && inArea(st, c.des, f.get("des")) && has(c.carType, f.get("carType"))
                    && has(c.carLength, f.get("carLength")) && (!"1".equals(f.get("ishot")) || c.hot)) found.add(c);
        found.sort(Comparator.comparingLong((Cargo c) -> c.inptDate).reversed()); // newest first (ordertype "1" and default)
        boolean byDistance = "1".equals(f.get("isnear")) || "1".equals(f.get("isloc"));
        if (byDistance && Store.lonLat(f.get("loc")) != null)
            found.sort(Comparator.comparingDouble(c -> { double d = Store.km(f.get("loc"), c.loc); return d < 0 ? 1e9 : d; }));
        Cargo top = st.cargo(f.get("topinfono"));
        if (top != null && found.remove(top)) found.add(0, top);
        int size = f.num("itemCount", Integer.parseInt(s.set("itemCount"))), page = Math.max(0, f.num("page", 0));
        JsonArray items = new JsonArray();
        String now = date(System.currentTimeMillis());
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            Cargo c = found.get(i);
            items.add(obj("infoNo", c.infoNo, "dep", c.dep, "des", c.des, "goods", c.goods, "carType", c.carType,
                    "carLength", c.carLength, "linkMan", c.linkMan, "linkMob", c.linkMob, "nowDate", now, "inptDate", date(c.inptDate)));
        }
        JsonObject o = ok("searchTimeSec", s.set("searchTimeSec"), "reSearchSec", s.set("reSearchSec"),
                "reSearchWords", s.set("reSearchWords"), "needShowWords", s.set("needShowWords"), "itemCount", String.valueOf(size));
        return with(o, "listitem", items);
    }

    /** Empty or 全国 = anywhere; otherwise one of the "、"-separated areas is a prefix of the cargo's path. */
    private static boolean inArea(Store st, String path, String filter) {
        if (filter.trim().isEmpty() || filter.contains("全国")) return true;
        for (String a : filter.split("[、,]"))
            if (!a.trim().isEmpty() && path.startsWith(st.fullPath(a))) return true;
        return false;
    }

    /** Empty or 不限 = any; otherwise the value contains one of the filter words (separated by ";,、_"). */
    private static boolean has(String value, String filter) {
        if (filter.trim().isEmpty() || filter.contains("不限")) return true;
        for (String w : filter.split("[;,、_]")) if (!w.trim().isEmpty() && value.contains(w.trim())) return true;
        return false;
    }

    static JsonObject detail(StandInServer s, Fields f) {
        Cargo c = s.store().cargo(f.get("infoNo"));
        if (c == null) return fail("货源不存在");
        return ok("infoNo", c.infoNo, "dep", c.dep, "des", c.des, "goods", c.goods, "weight", c.weight + c.weightunit,
                "price", c.price.isEmpty() ? "电议" : c.price + c.priceunit, "marks", c.marks, "carType", c.carType,
                "carLength", c.carLength, "linkMan", c.linkMan, "linkMob", c.linkMob, "inptDate", date(c.inptDate));
    }

    // ---- the member's own cargo ----

    static JsonObject mine(StandInServer s, String op, Fields f) {
        Store st = s.store();
        Member m = s.member(f);
        if (op.equals("DYAppPostPageInit"))
            return ok("goodsTypes", s.set("goodsTypes"), "weightUnits", s.set("weightUnits"),
                    "priceUnits", s.set("priceUnits"), "linkMob", m == null ? "" : m.mob, "notice", s.set("postNotice"));
        if (m == null) return op.equals("DYMyHuoyuan") ? rows(new ArrayList<>()) : fail("请先登录");
        switch (op) {
            case "DYHuoyuanFullPost":
                return post(st, m, f);
            case "DYMyHuoyuan": {
                List<Cargo> list = new ArrayList<>();
                for (Cargo c : st.cargo)
                    if (c.owner.equals(m.memberNo) && (f.get("seltype").equals("1") ? c.up : f.get("seltype").equals("2") ? !c.up : true))
                        list.add(c); // seltype 1 = up, 2 = down, else all
                list.sort(Comparator.comparingLong((Cargo c) -> c.inptDate).reversed());
                int page = Math.max(0, f.num("page", 0));
                return rows(list.subList(Math.min(list.size(), page * 20), Math.min(list.size(), page * 20 + 20)));
            }
            case "DYMyHuoyuanByInfoNos": {
                List<Cargo> list = new ArrayList<>();
                for (String no : f.get("infonos").split(",")) {
                    Cargo c = st.cargo(no.trim());
                    if (c != null && c.owner.equals(m.memberNo)) list.add(c);
                }
                return rows(list);
            }
            default:
                break;
        }
        Cargo c = st.cargo(f.get("infono"));
        if (c == null || !c.owner.equals(m.memberNo)) return fail("货源不存在");
        switch (op) {
            case "DYHuoyuanReup": c.up = true; c.inptDate = System.currentTimeMillis(); break;
            case "DYHuoyuanStateUpdt": c.up = false; c.top = false; break;
            case "DYHuoyuanGetReflesh":
                return ok("interval", String.valueOf(c.interval), "times", String.valueOf(c.times), "options", "5;10;30;60");
            case "DYHuoyuanSetInterval": c.interval = f.num("interval", 0); c.times = f.num("times", 0); break;
            case "DYHuoyuanInptTimeUpdate": c.inptDate = System.currentTimeMillis(); break;
            case "DYHuoyuanSetValidDate": c.hours = f.num("hours", 0); break;
            case "DYHuoyuanMarksGet":
                return ok("goodssear", c.goods, "goodstype", c.goodstype, "goodstype3", c.goodstype3, "marks", c.marks,
                        "weight", c.weight, "weightunit", c.weightunit, "price", c.price, "priceunit", c.priceunit);
            case "DYHuoyuanMarksUpdt":
                c.goods = f.get("goodssear"); c.goodstype = f.get("goodstype"); c.goodstype3 = f.get("goodstype3");
                c.marks = f.get("marks"); c.weight = f.get("weight"); c.weightunit = f.get("weightunit");
                c.price = f.get("price"); c.priceunit = f.get("priceunit");
                break;
            case "DYHuoyuanSetTop":
                if (!c.up) return fail("请先上架该货源");
                if (!"1".equals(f.get("isconfirm"))) return ok("needConfirm", "1", "confirmMsg", "置顶将消耗1次置顶次数，确认置顶？");
                c.top = true;
                return ok("needConfirm", "0", "confirmMsg", "");
            default:
                break;
        }
        return ok();
    }

    /** A full post (goodssear, dep, des, ...). */
    private static JsonObject post(Store st, Member m, Fields f) {
        Cargo c = new Cargo();
        c.dep = f.get("dep"); c.des = f.get("des"); c.goods = f.get("goodssear");
        c.goodstype = f.get("goodstype"); c.goodstype3 = f.get("goodstype3"); c.marks = f.get("marks");
        c.weight = f.get("weight"); c.weightunit = f.get("weightunit"); c.price = f.get("price"); c.priceunit = f.get("priceunit");
        if (c.dep.isEmpty() || c.des.isEmpty()) return fail("请选择出发地和目的地");
        c.dep = st.fullPath(c.dep);
        c.des = st.fullPath(c.des);
        if (!"1".equals(f.get("isconfirm")))
            for (Cargo o : st.cargo)
                if (o.up && o.owner.equals(m.memberNo) && o.dep.equals(c.dep) && o.des.equals(c.des))
                    return ok("needConfirm", "1", "confirmMsg", "已有相同线路的货源，确认继续发布？", "infoNo", "");
        c.owner = m.memberNo;
        c.linkMan = m.name;
        c.linkMob = f.get("linkmob").isEmpty() ? m.mob : f.get("linkmob");
        st.newCargo(c);
        return ok("needConfirm", "0", "confirmMsg", "", "infoNo", c.infoNo);
    }

    private static JsonObject rows(List<Cargo> list) {
        JsonArray rows = new JsonArray();
        for (Cargo c : list) {
            String stat2 = c.top ? "置顶中" : c.interval > 0 ? "自动刷新: 每" + c.interval + "分钟"
                    : c.hours > 0 ? "有效期: " + c.hours + "小时" : "发布于 " + date(c.inptDate);
            String marks = Stream.of(c.goods, c.weight + c.weightunit, c.price.isEmpty() ? "" : c.price + c.priceunit, c.marks)
                    .filter(x -> !x.isEmpty()).collect(Collectors.joining(" "));
            rows.add(obj("bgColor", c.top ? "#FFF8E1" : "#FFFFFF", "infoNo", c.infoNo, "orderNo", c.orderNo, "dep", c.dep,
                    "des", c.des, "marks", marks, "infoStat", c.up ? "已上架" : "已下架", "infoStat2", stat2, "btnSize", "14",
                    "btnReup", c.up ? "" : "重新上架", "btnDown", c.up ? "下架" : "", "btnReflesh", c.up ? "刷新" : "",
                    "btnSet", c.up ? "有效期" : "", "btnMark", "修改", "btnTop", c.up ? (c.top ? "已置顶" : "置顶") : "",
                    "btnTopUrl", c.up && !c.top ? "1" : "0", "btnView", "查看", "btnViewUrl", "szt=infotype=3&param1=" + c.infoNo));
        }
        return with(ok(), "listitem", rows);
    }

    // ---- goods ----

    static JsonObject goodsSear(StandInServer s, Fields f) {
        JsonArray items = new JsonArray();
        for (String g : s.store().strings("goods"))
            items.add(obj("itemTxt", g, "itemValue", g, "BGColor", "", "bold", "0", "txtSize", "15", "paddingLeft", "10",
                    "paddingTop", "10", "paddingRight", "10", "paddingBottom", "10", "isClick", "1", "hasSubSear", "0",
                    "subSearStr", "", "defaultValue", ""));
        JsonObject o = ok("totalBGColor", "#FFFFFF", "pageTitle", "选择货物", "titleStr", s.set("goodsTitle"), "titleSize", "16",
                "titleBold", "1", "titleLeft", "10", "titleTop", "10", "titleRight", "10", "titleBottom", "10", "BGColor", "");
        return with(o, "goodsSearList", listitem(items));
    }
}
