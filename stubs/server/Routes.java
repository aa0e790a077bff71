package server;

import static server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

/** Routes (classic, personalised, detail), date check, demands (route orders) and guides' replies, city info. */
final class Routes {
    final List<JsonObject> routes = list();
    final List<JsonObject> replies = list();
    private final StandInServer s;

    Routes(StandInServer s) {
        this.s = s;
        for (JsonElement e : s.catalogue.getAsJsonArray("routes")) {
            JsonObject rt = e.getAsJsonObject();
            rt.addProperty("type", "1".equals(s(rt, "style")) ? "经典路线" : "个性化路线");
            rt.addProperty("picture", "img/route_" + s(rt, "id") + ".png");
            rt.addProperty("guide_id", s(rt, "guide"));
            rt.remove("guide");
            JsonArray reception = new JsonArray();
            double price = Double.MAX_VALUE;
            for (JsonElement p : rt.getAsJsonArray("reception")) {
                JsonArray a = p.getAsJsonArray();
                price = Math.min(price, a.get(2).getAsDouble());
                reception.add(obj("id", s.nextId("package"), "numberstart", a.get(0).getAsInt(), "numberend", a.get(1).getAsInt(),
                        "price", a.get(2).getAsInt(), "is_car", a.get(3).getAsString(), "guide_id", s(rt, "guide_id"), "days", s(rt, "days")));
            }
            rt.add("reception", reception);
            rt.addProperty("price", moneyText(price));
            routes.add(rt);
        }
        s.on("/app/user/routes/classic", r -> pageReply(find(r, "1"), r, 10));
        s.on("/app/user/routes/index", r -> pageReply(find(r, "2"), r, 10));
        s.on("/app/user/routes/detail", r -> {
            JsonObject rt = byId(r.get("id"));
            return rt == null ? fail("路线不存在") : ok("", rt);
        });
        s.on("/app/user/routes/checkdate", r -> {
            LocalDate from = date(r.get("starttime"));
            JsonObject g = s.guides.byId(r.get("guide_id"));
            if (from == null) {
                return fail("请选择出发日期");
            }
            if ("2".equals(r.get("type")) && g == null) {
                return fail("兔管家不存在");
            }
            JsonArray dates = new JsonArray();
            for (int i = 0; i < Math.max(1, dayCount(r.get("days"))); i++) {
                LocalDate d = from.plusDays(i);
                if (d.isBefore(LocalDate.now()) || (g != null && !"空闲".equals(s.guides.tag(g, d)))) {
                    return fail(d + " 不能被选择");
                }
                dates.add(d.toString());
            }
            return ok("可以预约", obj("starttime", from.toString(), "endtime", dates.get(dates.size() - 1).getAsString(),
                    "days", dates.size(), "dates", dates));
        });
        s.on("/app/user/demands/submit", r -> {
            JsonObject u = s.users.byId(r.get("user_id")), rt = byId(r.get("r_id")), pack = null;
            for (JsonElement p : rt == null ? new JsonArray() : rt.getAsJsonArray("reception")) {
                pack = s(p.getAsJsonObject(), "id").equals(r.get("reception_id").trim()) ? p.getAsJsonObject() : pack;
            }
            LocalDate from = date(r.get("starttime"));
            JsonObject g = s.guides.byId(r.get("guide_id"));
            String why = u == null ? "请先登录" : rt == null ? "路线不存在" : pack == null ? "请选择套餐"
                    : !r.has("username") || !r.has("usermobile") ? "请填写联系人和手机号码" : from == null ? "请选择出发日期"
                    : r.has("guide_id") && g == null ? "兔管家不存在" : null;
            if (why != null) {
                return fail(why);
            }
            JsonArray dates = new JsonArray();
            for (int i = 0; i < Math.max(1, n(rt, "days")); i++) {
                LocalDate d = from.plusDays(i);
                if (d.isBefore(LocalDate.now()) || (g != null && !"空闲".equals(s.guides.tag(g, d)))) {
                    return fail(d + " 不能被选择");
                }
                dates.add(d.toString());
            }
            JsonObject o = s.orders.create(r, r.has("type") ? r.get("type") : s(rt, "type"));
            o.addProperty("r_id", s(rt, "id"));
            o.addProperty("r_name", s(rt, "name"));
            o.addProperty("r_tag", s(rt, "days"));
            o.addProperty("picture", s(rt, "picture"));
            o.addProperty("user_insureID", r.get("user_insureID"));
            o.addProperty("demand", g == null ? "1" : "0");
            o.addProperty("amount", moneyText(money(s(pack, "price")) + s.insurance.price(r.get("user_insureID"))
                    + money(r.get("insurance_pace"))));
            return s.orders.submitted(o, g, dates);
        });
        s.on("/app/user/demands/replies", r -> {
            List<JsonObject> mine = list();
            for (JsonObject reply : replies) {
                if (s(reply, "user_id").equals(r.get("user_id")) && r.has("user_id")) {
                    mine.add(0, reply);
                }
            }
            return pageReply(mine, r, 10);
        });
        s.on("/stand-in/reply", r -> {
            String id = reply(r.get("order_id"), r.get("guide_id"), r.get("content"));
            return id == null ? fail("订单或兔管家不存在") : ok("回复成功", obj("id", id));
        });
        s.on("/app/cities/info", r -> {
            JsonObject c = s.cities.byName(r.get("city"));
            if (c == null) {
                return fail("暂未开通该城市");
            }
            int guides = 0, classic = 0, personality = 0;
            for (JsonObject g : s.guides.guides) {
                guides += s(g, "city").equals(s(c, "name")) ? 1 : 0;
            }
            for (JsonObject rt : routes) {
                classic += s(rt, "city").equals(s(c, "name")) && "1".equals(s(rt, "style")) ? 1 : 0;
                personality += s(rt, "city").equals(s(c, "name")) && "2".equals(s(rt, "style")) ? 1 : 0;
            }
            JsonArray spots = new JsonArray();
            for (JsonObject spot : s.guides.spots) {
                if (s(spot, "city").equals(s(c, "name"))) {
                    spots.add(s(spot, "spot_name"));
                }
            }
            return ok("", obj("id", s(c, "id"), "name", s(c, "name"), "intro", s(c, "intro"), "guide_count", guides,
                    "classic_count", classic, "personality_count", personality, "spots", spots));
        });
    }

    /** A guide's reply to the user who made the demand (order); null if either is unknown. */
    String reply(String orderId, String guideId, String content) {
        JsonObject o = s.orders.byId(orderId == null ? "" : orderId), g = s.guides.byId(guideId == null ? "" : guideId);
        if (o == null || g == null) {
            return null;
        }
        String id = s.nextId("reply");
        replies.add(obj("id", id, "order_id", s(o, "id"), "order_no", s(o, "order_id"), "user_id", s(o, "user_id"),
                "r_name", s(o, "r_name"), "starttime", s(o, "starttime"), "guide_id", s(g, "id"), "g_name", s(g, "name"),
                "avatar", s(g, "avatar"), "level", s(g, "level"), "mobile", s(g, "mobile"),
                "content", content == null || content.trim().isEmpty() ? "您好，我可以为您服务" : content, "create_time", now()));
        return id;
    }

    JsonObject byId(String id) {
        for (JsonObject rt : routes) {
            if (s(rt, "id").equals(id.trim())) {
                return rt;
            }
        }
        return null;
    }

    /** A route as lists show it: without its packages. */
    JsonObject view(JsonObject rt) {
        JsonObject v = rt.deepCopy();
        v.remove("reception");
        return v;
    }

    List<JsonObject> byGuide(String guideId) {
        List<JsonObject> found = list();
        for (JsonObject rt : routes) {
            if (s(rt, "guide_id").equals(guideId.trim())) {
                found.add(view(rt));
            }
        }
        return found;
    }

    /** Routes of one style with the filters the lists send: city, sort, scheduleScreen (days), tag, price. */
    private List<JsonObject> find(StandInServer.Req r, String style) {
        List<JsonObject> found = list();
        String days = r.get("scheduleScreen").trim();
        for (JsonObject rt : routes) {
            if (style.equals(s(rt, "style")) && (!r.has("city") || s(rt, "city").equals(r.get("city").trim()))
                    && (!r.has("tag") || r.get("tag").equals("不限") || s(rt, "tag").equals(r.get("tag").trim()))
                    && inRange(r.get("price"), money(s(rt, "price")))
                    && (dayCount(days) == 0 || (days.contains("以上") ? n(rt, "days") > dayCount(days) : n(rt, "days") == dayCount(days)))) {
                found.add(view(rt));
            }
        }
        String sort = r.get("sort").trim();
        Comparator<JsonObject> by = sort.equals("1") ? Comparator.comparingInt(rt -> -n(rt, "sales"))
                : sort.equals("2") ? Comparator.comparingInt(rt -> -n(rt, "score"))
                : sort.equals("3") ? Comparator.comparingDouble(rt -> money(s(rt, "price")))
                : sort.equals("4") ? Comparator.comparingDouble(rt -> -money(s(rt, "price"))) : null;
        if (by != null) {
            found.sort(by);
        }
        return found;
    }

    /** "3", "3天" or "三日" gives 3; "不限" or blank gives 0. */
    static int dayCount(String v) {
        int n = intOf(v, 0);
        return n > 0 || v.isEmpty() ? n : "一二三四五六七八九十".indexOf(v.charAt(0)) + 1;
    }

    static LocalDate date(String v) {
        try {
            return LocalDate.parse(v.trim().split(" ")[0]);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
