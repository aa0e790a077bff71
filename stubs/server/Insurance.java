package server;

import static server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Insurance products, insured people of a user, insurance orders (add / del). */
final class Insurance {
    final List<JsonObject> products = list();
    final List<JsonObject> people = list();
    final List<JsonObject> policies = list();

    Insurance(StandInServer s) {
        for (JsonElement e : s.catalogue.getAsJsonArray("insurance")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("insure_id", s(p, "insurance_id"));
            products.add(p);
        }
        s.on("/app/insurance/index", r -> ok("", obj("datas", products)));
        s.on("/app/insurance/insured", r -> {
            List<JsonObject> mine = list();
            for (JsonObject a : people) {
                if (s(a, "user_id").equals(r.get("user_id")) && r.has("user_id")) {
                    mine.add(a);
                }
            }
            return ok("", mine);
        });
        s.on("/app/insurance/people", r -> {
            if (s.users.byId(r.get("user_id")) == null) {
                return fail("请先登录");
            }
            if (!r.has("are_name") || !r.get("are_idcard").trim().matches("\\d{15}|\\d{17}[\\dXx]")) {
                return fail(r.has("are_name") ? "身份证号码不正确" : "请输入被保人姓名");
            }
            JsonObject a = r.has("are_id") ? person(r.get("are_id")) : obj("are_id", s.nextId("insured"), "user_id", r.get("user_id"));
            if (a == null || !s(a, "user_id").equals(r.get("user_id"))) {
                return fail("被保人不存在");
            }
            a.addProperty("are_name", r.get("are_name").trim());
            a.addProperty("are_idcard", r.get("are_idcard").trim().toUpperCase());
            if (!people.contains(a)) {
                people.add(a);
            }
            return ok("保存成功", a);
        });
        s.on("/app/insurance/order", r -> {
            if ("add".equals(r.get("type"))) {
                JsonObject product = null;
                for (JsonObject p : products) {
                    product = s(p, "insurance_id").equals(r.get("insurance_id").trim()) ? p : product;
                }
                JsonArray ids = new JsonArray();
                try {
                    ids = GSON.fromJson(r.get("are_id"), JsonArray.class);
                } catch (RuntimeException e) {
                    ids.add(r.get("are_id").trim());
                }
                if (product == null || !r.has("name") || !r.has("mobile") || ids == null || ids.size() == 0) {
                    return fail(product == null ? "请选择险种" : "请填写投保联系人和被保人");
                }
                JsonObject policy = obj("insure_id", s.nextId("policy"), "insurance_id", s(product, "insurance_id"),
                        "insurance_name", s(product, "insurance_name"), "are_id", ids, "name", r.get("name"), "mobile", r.get("mobile"),
                        "time", r.get("time"), "price", r.has("price") ? r.get("price") : s(product, "insurance_price"), "create_time", now());
                policies.add(policy);
                return ok("投保成功", policy);
            }
            if ("del".equals(r.get("type"))) {
                if (!r.has("insure_id")) {
                    return ok("没有保单", null);
                }
                JsonObject policy = policy(r.get("insure_id"));
                return policies.remove(policy) ? ok("保单已取消", policy) : fail("保单不存在");
            }
            return fail("type 只能是 add 或 del");
        });
    }

    private JsonObject person(String id) {
        for (JsonObject a : people) {
            if (s(a, "are_id").equals(id.trim())) {
                return a;
            }
        }
        return null;
    }

    private JsonObject policy(String id) {
        for (JsonObject p : policies) {
            if (s(p, "insure_id").equals(id.trim())) {
                return p;
            }
        }
        return null;
    }

    /** The price of an insurance order (0 when there is none), added to a route order's amount. */
    double price(String insureId) {
        JsonObject p = policy(insureId == null ? "" : insureId);
        return p == null ? 0 : money(s(p, "price"));
    }
}
