// The server stand-in's logic for the news part's citizen hotline: message lists by class, search,
// likes, details, comments, the user's own messages by handling state and the company complaint form; and the
// topics of the political plates.
package stub.server.news;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

import stub.server.StubServer;

public class HotlineHook implements StubServer.Hook {
    @Override
    public Object handle(String name, StubServer.Request request, StubServer server) {
        switch (name) {
            case "homeList": {
                int classify = NewsHook.intParam(request, "id", 0);
                return page(server, request, m -> classify <= 0 || classify == m.get("classify_id").getAsInt());
            }
            case "search": {
                String key = request.require("keyword");
                return page(server, request, m -> !key.isEmpty() && (m.get("title").getAsString().contains(key) || m.get("content").getAsString().contains(key)));
            }
            case "progress": {
                int index = NewsHook.intParam(request, "index", 0);
                return page(server, request, m -> m.has("mine") && (index == 0 || (index == 2) == (m.get("status").getAsInt() == 2)));
            }
            case "detail":
                return item(server, request).deepCopy();
            case "zan": {
                JsonObject m = item(server, request);
                boolean liked = m.get("is_like").getAsInt() == 1;
                m.addProperty("is_like", liked ? 0 : 1);
                m.addProperty("like_num", m.get("like_num").getAsInt() + (liked ? -1 : 1));
                return null;
            }
            case "sendComment": {
                JsonObject m = item(server, request);
                String content = request.require("content").trim();
                if (content.isEmpty()) {
                    throw new StubServer.Fail(400, "评论内容不能为空");
                }
                JsonObject c = new JsonObject();
                c.addProperty("hotline_id", m.get("id").getAsInt());
                c.addProperty("content", content);
                c.addProperty("member_nickname", "网友");
                c.addProperty("head_pic", "");
                c.addProperty("create_time", now());
                server.add("hotline_comments", c, "id");
                m.addProperty("comment_num", m.get("comment_num").getAsInt() + 1);
                return null;
            }
            case "reflect":
                return reflect(request, server);
            case "themeList":
                return themeList(request, server);
            default:
                throw new StubServer.Fail(404, "no hook " + name);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JsonObject item(StubServer server, StubServer.Request request) {
        JsonObject m = server.find("hotline_items", "id", request.require("id"));
        if (m == null) {
            throw new StubServer.Fail(404, "留言不存在");
        }
        return m;
    }

    /** One page (page, size; 20 by default) of the messages that match, newest first, with the total. */
    private static JsonObject page(StubServer server, StubServer.Request request, Predicate<JsonObject> match) {
        int page = Math.max(NewsHook.intParam(request, "page", 1), 1);
        int size = NewsHook.intParam(request, "size", 20);
        JsonArray all = new JsonArray();
        for (JsonElement e : server.collection("hotline_items")) {
            if (match.test(e.getAsJsonObject())) {
                all.add(e.deepCopy());
            }
        }
        JsonArray items = NewsHook.slice(all, page, size);
        JsonObject res = new JsonObject();
        res.add("data", items);
        res.addProperty("total", all.size());
        return res;
    }

    /** A company complaint becomes the user's own message, in handling (status 2). */
    private static Object reflect(StubServer.Request request, StubServer server) {
        for (String field : new String[]{"title", "content", "address"}) {
            if (request.param(field) == null || request.param(field).trim().isEmpty()) {
                throw new StubServer.Fail(400, "请填写完整的反映内容");
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("classify_id", 0);
        for (String field : new String[]{"title", "content", "address", "mobile", "videos", "video_time"}) {
            m.addProperty(field, request.param(field) == null ? "" : request.param(field));
        }
        m.add("images", request.params.containsKey("images") ? request.params.get("images") : new JsonArray());
        boolean anonymous = "1".equals(request.param("anonymous"));
        m.addProperty("nickname", anonymous ? "匿名用户" : request.param("nickname"));
        m.addProperty("head_pic", "");
        m.addProperty("create_time", now());
        m.addProperty("status", 2);
        m.add("mine", new JsonPrimitive(true));
        for (String count : new String[]{"comment_num", "like_num", "forward_num", "is_like"}) {
            m.addProperty(count, 0);
        }
        m.addProperty("department_name", "");
        m.addProperty("reply_content", "");
        m.add("reply_list", new JsonArray());
        return server.add("hotline_items", m, "id");
    }

    /** A topic's info and one page (page, size) of its news, with the page count. */
    private static Object themeList(StubServer.Request request, StubServer server) {
        JsonObject theme = server.find("news_themes", "id", request.require("theme_id"));
        if (theme == null) {
            throw new StubServer.Fail(404, "专题不存在");
        }
        int page = Math.max(NewsHook.intParam(request, "page", 1), 1);
        int size = Math.max(NewsHook.intParam(request, "size", 10), 1);
        JsonArray all = theme.getAsJsonArray("list");
        JsonArray list = NewsHook.slice(all, page, size);
        JsonObject res = new JsonObject();
        res.add("info", theme.get("info"));
        res.add("list", list);
        res.addProperty("totalPage", (all.size() + size - 1) / size);
        return res;
    }
}
