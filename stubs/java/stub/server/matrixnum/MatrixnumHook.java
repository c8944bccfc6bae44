// The server stand-in's media (matrix) part: media accounts (community_matrices with media=1) by class,
// area, keyword and follows, the short video page's columns, and matrix account registration.
package stub.server.matrixnum;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stub.server.Members;
import stub.server.StubServer;
import stub.server.StubServer.Fail;
import stub.server.StubServer.Request;

/**
 * Answers the hook routes of matrixnum.routes. The user is the user_id param ("0" or missing: a guest).
 * Accounts are given as the app reads them: {matrix_id, matrix_name, thumbnail, type}.
 */
public class MatrixnumHook implements StubServer.Hook {
    private static final int PAGE_SIZE = 10;

    private StubServer server;

    @Override
    public synchronized Object handle(String name, Request q, StubServer server) {
        this.server = server;
        switch (name) {
            case "fieldMatrix": return one("list", page(media(m -> q.require("matrix_id").equals(str(m, "class_id"))), q));
            case "accounts": return accounts(q);
            case "search": {
                String keyword = q.require("keyword");
                return page(media(m -> str(m, "matrix_name").contains(keyword)), q);
            }
            case "area": return area(q.require("city_id"));
            case "columnPage": return columnPage(q);
            case "register": return register(q);
            case "states": return states(q.require("matrix_id"));
            default: throw new Fail(404, "no handler " + name);
        }
    }

    /** attention 2: the accounts the user follows (community_follows); else all media accounts. */
    private Object accounts(Request q) {
        if ("2".equals(q.param("attention"))) {
            String user = user(q);
            List<String> followed = new ArrayList<>();
            for (JsonObject f : all("community_follows", f -> user.equals(str(f, "member_id")))) followed.add(str(f, "matrix_id"));
            return media(m -> followed.contains(str(m, "id")));
        }
        return media(m -> true);
    }

    private Object area(String cityId) {
        JsonObject area = server.find("matrix_areas", "id", cityId);
        if (area == null) throw new Fail(404, "没有这个地区");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("area", area);
        data.put("matrixList", media(m -> cityId.equals(str(m, "area_id"))));
        return data;
    }

    private Object columnPage(Request q) {
        String user = q.param("user_id");
        JsonObject own = user == null ? null : server.find("community_matrices", "member_id", user);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, Object>> columns = new ArrayList<>();
        columns.add(column("微图文", 12));
        columns.add(column("微视频", 10));
        data.put("columnList", columns);
        data.put("matrixId", own == null ? 0 : num(own, "id"));
        data.put("matrixAttr", own == null ? 0 : num(own, "media"));
        data.put("groups", server.collection("community_groups"));
        data.put("topicList", server.collection("community_topics"));
        return data;
    }

    /** The user's matrix account, made on the first call. */
    private Object register(Request q) {
        String user = user(q);
        JsonObject m = server.find("community_matrices", "member_id", user);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("member_id", user);
            JsonObject member = Members.member(server, user);
            m.addProperty("matrix_name", member != null ? str(member, "member_nickname") : "用户" + user);
            m.addProperty("matrix_logo", "");
            m.addProperty("matrix_intro", "");
            m.addProperty("matrix_background", "");
            m.addProperty("status", 1);
            server.add("community_matrices", m, "id");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("matrix_id", str(m, "id"));
        return data;
    }

    /** "" when the account may publish, else why not. */
    private Object states(String matrixId) {
        JsonObject m = server.find("community_matrices", "id", matrixId);
        if (m == null) throw new Fail(404, "账号不存在");
        return num(m, "status") == 1 ? "" : "账号审核中，暂不能发布";
    }

    // ---- helpers ----

    private static Map<String, Object> column(String title, int type) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("title", title);
        c.put("type", type);
        return c;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** Media accounts that pass the test, as the app reads them. */
    private List<Map<String, Object>> media(Predicate<JsonObject> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject m : all("community_matrices", m -> num(m, "media") == 1 && keep.test(m))) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("matrix_id", num(m, "id"));
            a.put("matrix_name", str(m, "matrix_name"));
            a.put("thumbnail", str(m, "matrix_logo"));
            a.put("type", 1);
            out.add(a);
        }
        return out;
    }

    private static List<?> page(List<?> items, Request q) {
        int page = Math.max(1, parse(q.param("page"), 1));
        int from = Math.min((page - 1) * PAGE_SIZE, items.size());
        return items.subList(from, Math.min(from + PAGE_SIZE, items.size()));
    }

    private static String user(Request q) {
        String id = q.param("user_id");
        if (id == null || id.isEmpty() || id.equals("0")) throw new Fail(401, "请先登录");
        return id;
    }

    private List<JsonObject> all(String collection, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray c = server.collection(collection);
        for (JsonElement e : c) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String field) {
        return parse(str(o, field), 0);
    }

    private static int parse(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
