package server;

import static server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Orders (guide trips here, route orders from Routes), order lists by status, detail, finish, cancel,
 * delete; refunds; comments. Status: 待支付 -> 已付款 (payment) -> 已成交 (trip finished), 已取消, 退款中.
 */
final class Orders {
    final List<JsonObject> orders = list();
    final List<JsonObject> refunds = list();
    final List<JsonObject> comments = list();
    private static final String[] SENT = {"username", "usermobile", "boy", "hums", "city", "content", "is_insurance",
            "insurance_pace", "additional", "must_play", "reception_id"};
    private final StandInServer s;

    Orders(StandInServer s) {
        this.s = s;
        s.on("/app/user/orders/submit", r -> {
            JsonObject g = s.guides.byId(r.get("guide_id"));
            JsonObject pack = g == null ? null : s.guides.pack(g, r.get("reception_id"));
            TreeSet<LocalDate> days = new TreeSet<>();
            try {
                for (JsonElement d : r.has("timeparts") ? GSON.fromJson(r.get("timeparts"), JsonArray.class) : new JsonArray()) {
                    days.add(Routes.date(d.getAsString()));
                }
            } catch (RuntimeException e) {
                days.clear();
            }
            String why = s.users.byId(r.get("user_id")) == null ? "请先登录" : g == null ? "兔管家不存在" : pack == null ? "请选择套餐"
                    : !r.has("username") || !r.has("usermobile") ? "请填写联系人和手机号码" : days.isEmpty() ? "请选择日期" : null;
            if (why != null) {
                return fail(why);
            }
            JsonArray dates = new JsonArray();
            for (LocalDate d : days) {
                if (d.isBefore(LocalDate.now()) || !"空闲".equals(s.guides.tag(g, d))) {
                    return fail(d + " 兔管家不能接待");
                }
                dates.add(d.toString());
            }
            JsonObject o = create(r, r.has("type") ? r.get("type") : "兔管家自由行");
            o.addProperty("r_tag", String.valueOf(days.size()));
            o.addProperty("amount", moneyText(money(s(pack, "price")) * days.size() + money(r.get("insurance_pace"))));
            return submitted(o, g, dates);
        });
        s.on("/app/user/orders/index", r -> {
            String status = r.get("status").trim();
            List<JsonObject> mine = list();
            for (JsonObject o : orders) {
                String st = s(o, "status");
                if (s(o, "user_id").equals(r.get("user_id")) && r.has("user_id") && (status.equals("2") ? st.equals("待支付")
                        : status.equals("3") ? st.equals("已付款") || st.equals("退款中")
                        : !status.equals("4") || st.equals("已成交") && !"1".equals(s(o, "iscomment")))) {
                    mine.add(0, o);
                }
            }
            JsonObject pg = paged(mine, r, 10);
            JsonObject data = pg.get("pagination").getAsJsonObject().deepCopy();
            data.add("datas", pg.get("list"));
            JsonObject out = ok("", data);
            out.add("meta", obj("pagination", pg.get("pagination")));
            return out;
        });
        s.on("/app/user/orders/detail", r -> {
            JsonObject o = byId(r.get("order_id"));
            return o == null ? fail("订单不存在") : ok("", o);
        });
        s.on("/app/user/orders/finish", r -> {
            JsonObject o = mine(r, "order_id", "user_id");
            if (o == null || !"已付款".equals(s(o, "status"))) {
                return fail(o == null ? "订单不存在" : "订单未付款，不能完成行程");
            }
            o.addProperty("status", "已成交");
            return ok("行程已完成", o);
        });
        s.on("/app/user/orders/delete", r -> {
            JsonObject o = mine(r, "order_id", "user_id");
            if (o == null) {
                return fail("订单不存在");
            }
            if ("cancel".equals(r.get("type"))) {
                if (!"待支付".equals(s(o, "status"))) {
                    return fail("该订单不能取消");
                }
                o.addProperty("status", "已取消");
                return ok("订单已取消", o);
            }
            if ("已付款".equals(s(o, "status")) || "退款中".equals(s(o, "status"))) {
                return fail("订单进行中，不能删除");
            }
            orders.remove(o);
            return ok("订单已删除", null);
        });
        s.on("/app/user/refunds/refund", r -> refund(mine(r, "order_id", "user_id"), "1", ""));
        s.on("/app/user/refunds/apply", r -> r.has("reason") ? refund(mine(r, "orderid", "userid"), r.get("reason"), r.get("content"))
                : fail("请选择退款原因"));
        s.on("/app/user/refunds/show", r -> {
            JsonObject o = byId(r.get("id"));
            if (o == null) {
                return fail("订单不存在");
            }
            LocalDate start = Routes.date(s(o, "starttime"));
            return ok("", obj("order_id", s(o, "id"), "amount", s(o, "amount"), "refundmoney", s(o, "amount"),
                    "starttime", s(o, "starttime"), "days", start == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), start))));
        });
        s.on("/app/user/refunds/detail", r -> {
            for (JsonObject f : refunds) {
                if (s(f, "order_id").equals(r.get("id").trim())) {
                    return ok("", f);
                }
            }
            return fail("没有退款记录");
        });
        s.on("/app/user/comments/add", r -> {
            JsonObject o = mine(r, "order_id", "user_id"), u = s.users.byId(s(o, "user_id"));
            String why = o == null ? "订单不存在" : !"已成交".equals(s(o, "status")) ? "行程完成后才能评价"
                    : "1".equals(s(o, "iscomment")) ? "该订单已评价" : !r.has("content") ? "请输入评价内容" : null;
            if (why != null) {
                return fail(why);
            }
            double score = Math.max(0, Math.min(5, money(r.get("score")))), satisfied = Math.max(0, Math.min(5, money(r.get("satisfied"))));
            JsonObject c = obj("id", s.nextId("comment"), "order_id", s(o, "id"), "order_no", s(o, "order_id"),
                    "user_id", s(o, "user_id"), "nickname", s(u, "nickname"), "avatar", u != null && u.has("avatar") ? s(u, "avatar") : null,
                    "guide_id", r.has("guide_id") ? r.get("guide_id").trim() : s(o, "guide_id"), "g_name", s(o, "g_name"),
                    "r_name", s(o, "r_name"), "type", s(o, "type"), "content", r.get("content"), "score_star", star(score),
                    "satisfied_star", star(satisfied), "score", Math.round(score * 20), "satisfied", Math.round(satisfied * 20),
                    "create_time", now());
            for (String k : r.files.keySet()) {
                if (k.matches("comment_img0[1-4]")) {
                    c.addProperty(k, r.files.get(k));
                }
            }
            comments.add(c);
            o.addProperty("iscomment", "1");
            return ok("评价成功", c);
        });
        s.on("/app/user/comments/index", r -> {
            List<JsonObject> mine = list();
            for (JsonObject c : comments) {
                if (s(c, "user_id").equals(r.get("user_id")) && r.has("user_id")) {
                    mine.add(0, c);
                }
            }
            return pageReply(mine, r, 10);
        });
        s.on("/app/user/comments/detail", r -> {
            for (JsonObject c : comments) {
                if (s(c, "id").equals(r.get("id").trim())) {
                    return ok("", c);
                }
            }
            return fail("评价不存在");
        });
    }

    /** A new 待支付 order with the booking fields the forms send; the caller adds what it knows. */
    JsonObject create(StandInServer.Req r, String type) {
        String id = s.nextId("order");
        JsonObject o = obj("id", id, "order_id", "TGJ" + LocalDate.now().toString().replace("-", "") + String.format("%05d", Integer.parseInt(id)),
                "user_id", r.get("user_id"), "type", type, "status", "待支付", "iscomment", "0", "date", now());
        for (String k : SENT) {
            o.addProperty(k, r.get(k));
        }
        return o;
    }

    /** Keeps the order (its guide booked on `dates`) and answers {status:200, data:"<id>", order_no}. */
    JsonObject submitted(JsonObject o, JsonObject g, JsonArray dates) {
        o.addProperty("guide_id", g == null ? "" : s(g, "id"));
        o.addProperty("g_id", g == null ? "" : s(g, "id"));
        o.addProperty("g_name", g == null ? "" : s(g, "name"));
        o.addProperty("g_mobile", g == null ? "" : s(g, "mobile"));
        if (g != null) {
            o.addProperty("avatar", s(g, "avatar"));
        }
        o.add("dates", dates);
        o.addProperty("starttime", dates.get(0).getAsString());
        o.addProperty("endtime", dates.get(dates.size() - 1).getAsString());
        orders.add(o);
        JsonObject out = ok("下单成功", s(o, "id"));
        out.addProperty("order_no", s(o, "order_id"));
        return out;
    }

    /** By id or by order number. */
    JsonObject byId(String id) {
        for (JsonObject o : orders) {
            if (!id.trim().isEmpty() && (s(o, "id").equals(id.trim()) || s(o, "order_id").equals(id.trim()))) {
                return o;
            }
        }
        return null;
    }

    /** The order named by param `idKey`, if it is the user's (when the user is sent). */
    private JsonObject mine(StandInServer.Req r, String idKey, String userKey) {
        JsonObject o = byId(r.get(idKey));
        return o != null && (!r.has(userKey) || s(o, "user_id").equals(r.get(userKey).trim())) ? o : null;
    }

    private JsonObject refund(JsonObject o, String reason, String content) {
        if (o == null || !"已付款".equals(s(o, "status"))) {
            return fail(o == null ? "订单不存在" : "只有已付款的订单可以申请退款");
        }
        JsonObject f = obj("id", s.nextId("refund"), "order_id", s(o, "id"), "user_id", s(o, "user_id"), "reason", reason,
                "content", content, "price", s(o, "amount"), "starttime", s(o, "starttime"), "addtime", now(), "status", "0");
        refunds.add(f);
        o.addProperty("status", "退款中");
        return ok("退款申请已提交", f);
    }

    private static Number star(double v) {
        return v == Math.rint(v) ? (Number) (int) v : v;
    }

    boolean markPaid(String id) {
        JsonObject o = byId(id == null ? "" : id);
        if (o == null || !"待支付".equals(s(o, "status"))) {
            return false;
        }
        o.addProperty("status", "已付款");
        return true;
    }

    int countForGuide(String guideId) {
        int n = 0;
        for (JsonObject o : orders) {
            n += s(o, "guide_id").equals(guideId) && !"已取消".equals(s(o, "status")) ? 1 : 0;
        }
        return n;
    }

    /** The days the guide is booked by orders that are not cancelled. */
    Set<LocalDate> booked(String guideId) {
        Set<LocalDate> days = new HashSet<>();
        for (JsonObject o : orders) {
            if (s(o, "guide_id").equals(guideId) && !"已取消".equals(s(o, "status"))) {
                for (JsonElement d : o.getAsJsonArray("dates")) {
                    days.add(LocalDate.parse(d.getAsString()));
                }
            }
        }
        return days;
    }
}
