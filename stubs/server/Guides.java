package server;

import static server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Guides: list with filters, detail (JSON or HTML), personal page, his routes, comments, free dates, date check, spots. */
final class Guides {
    final List<JsonObject> guides = list();
    final List<JsonObject> spots = list();
    /** The catalogue's comments (guide, nickname, text, stars, satisfied stars, time), older than any new one. */
    private final List<JsonObject> seeded = list();
    /** The catalogue's free dates are day offsets from the day the server started. */
    private final LocalDate start = LocalDate.now();
    private final StandInServer s;

    Guides(StandInServer s) {
        this.s = s;
        for (JsonElement e : s.catalogue.getAsJsonArray("guides")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("avatar", "img/guide_" + s(g, "id") + ".png");
            g.addProperty("covers_img", "img/cover_" + s(g, "id") + ".png");
            g.add("arr1", packages(s, g, "car", "1"));
            g.add("arr2", packages(s, g, "nocar", "0"));
            guides.add(g);
        }
        for (JsonElement e : s.catalogue.getAsJsonArray("comments")) {
            JsonArray a = e.getAsJsonArray();
            seeded.add(0, obj("id", "c" + s.nextId("seed"), "guide_id", a.get(0).getAsString(), "nickname", a.get(1).getAsString(),
                    "content", a.get(2).getAsString(), "score", a.get(3).getAsInt() * 20, "satisfied", a.get(4).getAsInt() * 20,
                    "create_time", a.get(5).getAsString()));
        }
        for (java.util.Map.Entry<String, JsonElement> c : s.catalogue.getAsJsonObject("spots").entrySet()) {
            for (String type : new String[]{"hot", "recommend"}) {
                for (JsonElement name : c.getValue().getAsJsonObject().getAsJsonArray(type)) {
                    spots.add(obj("id", s.nextId("spot"), "spot_name", name.getAsString(), "city", c.getKey(), "type", type));
                }
            }
        }
        s.on("/app/guides/index", r -> {
            List<JsonObject> found = list();
            for (JsonObject g : guides) {
                JsonObject v = view(g);
                String gender = r.get("gender").trim();
                gender = gender.equals("男") ? "1" : gender.equals("女") ? "0" : gender;
                if ((!r.has("city") || s(g, "city").equals(r.get("city").trim()))
                        && (!gender.matches("[01]") || s(g, "gender").equals(gender))
                        && inRange(r.get("age"), n(g, "age")) && inRange(r.get("amount"), money(s(v, "price")))
                        && (!r.has("lable") || r.get("lable").equals("不限") || s(g, "lable").contains(r.get("lable").trim()))) {
                    found.add(v);
                }
            }
            String order = r.has("hot") ? "1" : r.has("satisfied") ? "5" : r.has("createtime") ? "createtime" + r.get("createtime") : r.get("order");
            Comparator<JsonObject> by = order.equals("1") ? Comparator.comparingInt(g -> -n(g, "order_count"))
                    : order.equals("2") ? Comparator.comparingInt(g -> -n(g, "score"))
                    : order.equals("5") ? Comparator.comparingInt(g -> -n(g, "satisfied"))
                    : order.equals("3") ? Comparator.comparingDouble(g -> money(s(g, "price")))
                    : order.equals("4") ? Comparator.comparingDouble(g -> -money(s(g, "price")))
                    : order.equals("createtime1") ? Comparator.comparing((JsonObject g) -> s(g, "createtime")).reversed()
                    : order.equals("createtime2") ? Comparator.comparing(g -> s(g, "createtime")) : null;
            if (by != null) {
                found.sort(by);
            }
            return pageReply(found, r, 10);
        });
        s.on("/app/guides/detail", r -> {
            JsonObject g = byId(r.get("guide_id"));
            return "1".equals(r.get("is_json")) ? (g == null ? fail("兔管家不存在") : ok("", detail(g))) : page(g);
        });
        s.on("/app/guides/personal", r -> {
            JsonObject g = byId(r.get("guide_id"));
            return html(g == null ? "兔管家不存在" : s(g, "name"), g == null ? "" : "<p>" + esc(s(g, "city")) + " · "
                    + ("1".equals(s(g, "gender")) ? "男" : "女") + " · " + n(g, "age") + "岁 · " + esc(s(g, "vocation"))
                    + "</p><p>等级：" + n(g, "level") + "星</p><p>标签：" + esc(s(g, "lable")) + "</p><p>" + esc(s(g, "intro")) + "</p>");
        });
        s.on("/app/guides/routes", r -> ok("", s.routesApi.byGuide(r.get("id"))));
        s.on("/app/guides/comments", r -> {
            JsonObject pg = paged(comments(r.get("guide_id")), r, 10);
            JsonObject data = pg.get("pagination").getAsJsonObject();
            data.add("datas", pg.get("list"));
            return ok("", data);
        });
        s.on("/app/guides/times", r -> {
            JsonArray days = new JsonArray();
            JsonObject g = byId(r.get("guide_id"));
            for (int i = 0; g != null && i < 60; i++) {
                LocalDate d = LocalDate.now().plusDays(i);
                days.add(obj("time", d.toString(), "tag", tag(g, d)));
            }
            return days;
        });
        s.on("/app/guides/checktime", r -> {
            JsonArray answers = new JsonArray();
            JsonObject g = byId(r.get("guide_id"));
            Date[] dates = r.has("time") ? GSON.fromJson(r.get("time"), Date[].class) : new Date[0];
            for (Date date : dates) {
                LocalDate d = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                answers.add(d.isBefore(LocalDate.now()) || (g != null && !"空闲".equals(tag(g, d))) ? "禁止" : "可选");
            }
            return answers;
        });
        s.on("/app/spots/index", r -> {
            List<JsonObject> found = list();
            for (JsonObject spot : spots) {
                // the app shows its own hot spots and asks for the recommended ones
                if ((!r.has("city") || s(spot, "city").equals(r.get("city").trim())) && "recommend".equals(s(spot, "type"))) {
                    found.add(spot);
                }
            }
            return ok("", found);
        });
    }

    private static JsonArray packages(StandInServer s, JsonObject g, String key, String car) {
        JsonArray out = new JsonArray();
        for (JsonElement p : g.has(key) ? g.getAsJsonArray(key) : new JsonArray()) {
            JsonArray a = p.getAsJsonArray();
            out.add(obj("id", s.nextId("package"), "numberstart", a.get(0).getAsInt(), "numberend", a.get(1).getAsInt(),
                    "price", a.get(2).getAsInt(), "is_car", car, "guide_id", s(g, "id")));
        }
        g.remove(key);
        return out;
    }

    JsonObject byId(String id) {
        for (JsonObject g : guides) {
            if (s(g, "id").equals(id.trim())) {
                return g;
            }
        }
        return null;
    }

    /** One of the guide's packages (with or without car). */
    JsonObject pack(JsonObject g, String id) {
        for (String key : new String[]{"arr1", "arr2"}) {
            for (JsonElement p : g.getAsJsonArray(key)) {
                if (s(p.getAsJsonObject(), "id").equals(id.trim())) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A guide as lists show him: his lowest price, orders so far and ratings from comments. */
    JsonObject view(JsonObject g) {
        JsonObject v = g.deepCopy();
        v.remove("arr1");
        v.remove("arr2");
        v.remove("free");
        double price = Double.MAX_VALUE;
        for (String key : new String[]{"arr1", "arr2"}) {
            for (JsonElement p : g.getAsJsonArray(key)) {
                price = Math.min(price, money(s(p.getAsJsonObject(), "price")));
            }
        }
        v.addProperty("price", price == Double.MAX_VALUE ? "0" : moneyText(price));
        v.addProperty("order_count", n(g, "order_count") + s.orders.countForGuide(s(g, "id")));
        List<JsonObject> cs = comments(s(g, "id"));
        if (!cs.isEmpty()) {
            int score = 0, satisfied = 0;
            for (JsonObject c : cs) {
                score += n(c, "score");
                satisfied += n(c, "satisfied");
            }
            v.addProperty("score", (n(g, "score") + score) / (cs.size() + 1));
            v.addProperty("satisfied", (n(g, "satisfied") + satisfied) / (cs.size() + 1));
        }
        return v;
    }

    private JsonObject detail(JsonObject g) {
        JsonObject guide = view(g);
        guide.add("route", GSON.toJsonTree(s.routesApi.byGuide(s(g, "id"))));
        List<JsonObject> cs = comments(s(g, "id"));
        JsonObject d = obj("guide", guide, "comment", cs.subList(0, Math.min(3, cs.size())), "order_count", n(guide, "order_count"),
                "count", cs.size(), "satisfied", n(guide, "satisfied"), "score", n(guide, "score"));
        for (String key : new String[]{"arr1", "arr2"}) {
            if (g.getAsJsonArray(key).size() > 0) {
                d.add(key, g.getAsJsonArray(key));
            }
        }
        return d;
    }

    /** The guide's comments, newest first. */
    List<JsonObject> comments(String guideId) {
        List<JsonObject> found = list();
        for (JsonObject c : s.orders.comments) {
            if (s(c, "guide_id").equals(guideId.trim())) {
                found.add(0, c);
            }
        }
        for (JsonObject c : seeded) {
            if (s(c, "guide_id").equals(guideId.trim())) {
                found.add(c);
            }
        }
        return found;
    }

    /** 空闲 (free), 已预约 (booked by an order) or 忙碌 (not working that day). */
    String tag(JsonObject g, LocalDate d) {
        if (s.orders.booked(s(g, "id")).contains(d)) {
            return "已预约";
        }
        long offset = d.toEpochDay() - start.toEpochDay();
        for (String range : s(g, "free").split(",")) {
            String[] ab = range.split("-");
            if (offset >= Long.parseLong(ab[0]) && offset <= Long.parseLong(ab[ab.length - 1])) {
                return "空闲";
            }
        }
        return "忙碌";
    }

    /** The guide page of the detail WebView; its links call the app's JS bridge window.demo. */
    private String page(JsonObject g) {
        if (g == null) {
            return html("兔管家不存在", "");
        }
        JsonObject d = detail(g);
        StringBuilder b = new StringBuilder("<img src='/" + s(g, "covers_img") + "' width='100%' height='120'><p><img src='/"
                + s(g, "avatar") + "' width='48'></p><p>" + n(g, "age") + "岁 · "
                + esc(s(g, "vocation")) + " · 已接待" + n(d, "order_count") + "单</p>");
        for (String key : new String[]{"arr1", "arr2"}) {
            b.append("<h4>").append(key.equals("arr1") ? "含车套餐" : "不含车套餐").append("</h4>");
            for (JsonElement p : g.getAsJsonArray(key)) {
                JsonObject o = p.getAsJsonObject();
                b.append("<p>").append(s(o, "numberstart")).append("-").append(s(o, "numberend")).append("人 ￥").append(s(o, "price")).append("</p>");
            }
        }
        b.append("<h4>评价(").append(n(d, "count")).append(")</h4>");
        for (JsonElement c : d.getAsJsonArray("comment")) {
            b.append("<p>").append(esc(s(c.getAsJsonObject(), "nickname"))).append("：").append(esc(s(c.getAsJsonObject(), "content"))).append("</p>");
        }
        b.append("<p><a href='#' onclick=\"return send('1','").append(s(g, "id")).append("','')\">查看更多评论</a></p><h4>TA的路线</h4>");
        for (JsonElement e : d.getAsJsonObject("guide").getAsJsonArray("route")) {
            JsonObject rt = e.getAsJsonObject();
            b.append("<p><a href='#' onclick=\"return send('2','").append(s(rt, "id")).append("','").append(esc(s(rt, "name")))
                    .append("','").append(s(rt, "style")).append("','").append(s(rt, "type"))
                    .append("')\">").append(esc(s(rt, "name"))).append("</a></p>");
        }
        return html(s(g, "name"), b + "<script>function send(t,id,title,style,pay){var m={type:t,id:id};if(title)m.title=title;if(style)m.style=style;if(pay)m.pay_type=pay;"
                + "if(window.demo)window.demo.handleJsMessage(JSON.stringify(m));return false;}</script>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
