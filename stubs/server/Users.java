package server;

import static server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/** SMS codes, register and password reset (each checks the code sent to that mobile), login (password and third-party), logout, profile, labels, feedback. */
final class Users {
    final Map<String, String> codes = new HashMap<>();
    final List<JsonObject> users = list();
    final List<JsonObject> feedback = list();
    private final JsonArray labels;
    private final Random random = new Random();

    Users(StandInServer s) {
        labels = s.catalogue.getAsJsonArray("labels");
        s.on("/app/user/code", r -> {
            if (!r.get("mobile").trim().matches("1\\d{10}")) {
                return fail("请输入正确的手机号码");
            }
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(r.get("mobile").trim(), code);
            return ok("验证码已发送", obj("mobile", r.get("mobile").trim(), "code", code));
        });
        s.on("/app/user/register", r -> {
            String mobile = r.get("mobile").trim();
            if (!r.has("mobile") || !r.has("password")) {
                return fail("请输入手机号码和密码");
            }
            if (byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!codes.containsKey(mobile)) {
                return fail("请先获取验证码");
            }
            if (!codes.get(mobile).equals(r.get("code").trim())) {
                return fail("验证码不正确");
            }
            codes.remove(mobile);
            JsonObject u = obj("user_id", s.nextId("user"), "mobile", mobile, "password", r.get("password"),
                    "nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "gender", "0",
                    "run_away", "", "tag", new JsonArray(), "createtime", now());
            users.add(u);
            return ok("注册成功", view(u));
        });
        s.on("/app/user/login", r -> {
            JsonObject u = byMobile(r.get("mobile").trim());
            if (u == null) {
                return fail("该用户不存在");
            }
            if (!s(u, "password").equals(r.get("password"))) {
                return fail("密码错误");
            }
            u.addProperty("uniqueid", r.get("uniqueid"));
            return ok("登录成功", login(u));
        });
        s.on("/app/user/thirdlogin", r -> {
            if (!r.has("weixintoken")) {
                return fail("授权信息不完整");
            }
            JsonObject u = find("weixintoken", r.get("weixintoken"));
            if (u == null) {
                u = obj("user_id", s.nextId("user"), "weixintoken", r.get("weixintoken"), "mobile", "",
                        "nickname", r.get("nickname"), "gender", gender(r.get("gender"), true), "run_away", "",
                        "tag", new JsonArray(), "createtime", now());
                if (r.has("avatar")) {
                    u.addProperty("avatar", r.get("avatar"));
                }
                users.add(u);
            }
            if (r.has("city")) {
                u.addProperty("city", r.get("city"));
            }
            u.addProperty("uniqueid", r.get("uniqueid"));
            return ok("登录成功", login(u));
        });
        s.on("/app/user/logout", r -> {
            JsonObject u = byId(r.get("user_id"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.remove("token");
            return ok("退出成功", null);
        });
        s.on("/app/user/info", r -> {
            JsonObject u = byId(r.get("user_id"));
            if (u == null) {
                JsonObject f = fail("用户不存在");
                f.add("data", new JsonArray());
                return f;
            }
            if ("update".equals(r.get("type"))) {
                if (r.files.containsKey("avatar")) {
                    u.addProperty("avatar", r.files.get("avatar"));
                }
                for (String k : new String[]{"nickname", "run_away"}) {
                    if (r.params.containsKey(k)) {
                        u.addProperty(k, r.get(k));
                    }
                }
                if (r.params.containsKey("gender")) {
                    u.addProperty("gender", gender(r.get("gender"), false));
                }
                if (r.params.containsKey("tag")) {
                    u.add("tag", tagIds(r.get("tag")));
                }
                return ok("修改成功", new JsonObject[]{view(u)});
            }
            return ok("", new JsonObject[]{view(u)});
        });
        s.on("/app/user/password", r -> {
            JsonObject u = byMobile(r.get("mobile").trim());
            if (u == null) {
                return fail("该用户不存在");
            }
            if (r.has("code") && !r.get("code").trim().equals(codes.get(s(u, "mobile")))) {
                return fail("验证码不正确");
            }
            if (!r.has("code") && !s(u, "password").equals(r.get("mpwd"))) {
                return fail("原密码错误");
            }
            if (!r.has("pwd")) {
                return fail("请输入新密码");
            }
            if (!r.get("pwd").equals(r.get("repwd"))) {
                return fail("两次密码输入不一致");
            }
            u.addProperty("password", r.get("pwd"));
            codes.remove(s(u, "mobile"));
            return ok("密码修改成功", null);
        });
        s.on("/app/user/labels", r -> ok("", labels));
        s.on("/app/user/feedback", r -> {
            if (byId(r.get("user_id")) == null) {
                return fail("请先登录");
            }
            if (!r.has("feed_content")) {
                return fail("请输入反馈内容");
            }
            feedback.add(obj("id", s.nextId("feedback"), "user_id", r.get("user_id"), "feed_content",
                    r.get("feed_content"), "create_time", now()));
            return ok("提交成功，感谢您的反馈", null);
        });
    }

    JsonObject byId(String id) {
        return find("user_id", id);
    }

    JsonObject byMobile(String mobile) {
        return mobile.isEmpty() ? null : find("mobile", mobile);
    }

    private JsonObject find(String key, String value) {
        for (JsonObject u : users) {
            if (s(u, key).equals(value) && !value.isEmpty()) {
                return u;
            }
        }
        return null;
    }

    /** What the app sees of a user: no password or token; tag as [{id, content}]. */
    JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("token");
        v.remove("weixintoken");
        v.remove("uniqueid");
        JsonArray tags = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("tag")) {
            for (JsonElement l : labels) {
                if (s(l.getAsJsonObject(), "id").equals(id.getAsString())) {
                    tags.add(l);
                }
            }
        }
        v.add("tag", tags);
        return v;
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject v = view(u);
        v.addProperty("token", s(u, "token"));
        return v;
    }

    /** Users' gender is "0" 男 / "1" 女; the app and the sign-in services also send 男/女 and 1/2. */
    private static String gender(String g, boolean thirdParty) {
        if (g.equals("男") || g.equalsIgnoreCase("m") || (thirdParty && g.equals("1"))) {
            return "0";
        }
        return g.equals("女") || g.equalsIgnoreCase("f") || g.equals("2") || (!thirdParty && g.equals("1")) ? "1" : "0";
    }

    /** The labels sent as a JSON array of ids (["3","8"]) or as "3,8"; unknown ids are dropped. */
    private JsonArray tagIds(String sent) {
        JsonArray ids = new JsonArray();
        JsonArray given;
        try {
            given = new JsonParser().parse(sent).getAsJsonArray();
        } catch (RuntimeException e) {
            given = new JsonArray();
            for (String id : sent.split(",")) {
                given.add(id.trim());
            }
        }
        for (JsonElement id : given) {
            for (JsonElement l : labels) {
                if (s(l.getAsJsonObject(), "id").equals(id.getAsString())) {
                    ids.add(id.getAsString());
                }
            }
        }
        return ids;
    }
}
