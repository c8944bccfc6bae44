// The server stand-in's logic for the news part: channels, plate pages, news lists with paging and
// search, access codes, gallery details, stars, comments with replies, likes and reports, and the hot comments of a day.
package stub.server.news;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import stub.server.StubServer;

public class NewsHook implements StubServer.Hook {
    @Override
    public Object handle(String name, StubServer.Request request, StubServer server) {
        switch (name) {
            case "category":
                return category(request, server);
            case "indexList":
                return indexList(request, server);
            case "informationList":
                return informationList(request, server);
            case "checkAuthorizeCode":
                return checkAuthorizeCode(request, server);
            case "authenticationState":
                return authenticationState();
            case "infoDetails":
                return infoDetails(request, server);
            case "matrixId":
                return matrixId();
            case "addStar":
                return addStar(request, server);
            case "deleteStar":
                return deleteStar(request, server);
            case "commentList":
                return commentList(request, server);
            case "sendComment":
                return sendComment(request, server);
            case "incInformationNum":
                return incInformationNum(request, server);
            case "addLike":
                return addLike(request, server, "news_comments", "news_comment_likes", "id");
            case "deleteLike":
                return deleteLike(request, server, "news_comment_likes");
            case "hotComments":
                return hotComments(request, server);
            case "addHotComment":
                return addHotComment(request, server);
            case "addHotLike":
                return addHotLike(request, server);
            case "deleteHotLike":
                return deleteLike(request, server, "news_hot_likes");
            default:
                throw new StubServer.Fail(404, "no hook " + name);
        }
    }

    /** The items of page {@code page} (from 1) of {@code size} items. */
    static JsonArray slice(JsonArray all, int page, int size) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        return items;
    }

    static int intParam(StubServer.Request request, String name, int fallback) {
        String v = request.param(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String member(StubServer.Request request) {
        String id = request.param("member_id");
        if (id == null || id.isEmpty() || "0".equals(id)) {
            throw new StubServer.Fail(401, "请先登录");
        }
        return id;
    }

    /**
     * The channels of a home (plate_id: the home's build type; a home with no channels of its own gets those without
     * build_type). The app hides isShow 2 and channels it has no page for.
     */
    private static Object category(StubServer.Request request, StubServer server) {
        int home = intParam(request, "plate_id", 0);
        JsonArray own = new JsonArray(), shared = new JsonArray();
        for (JsonElement e : server.collection("news_categories")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("build_type")) shared.add(c.deepCopy());
            else if (c.get("build_type").getAsInt() == home) own.add(c.deepCopy());
        }
        JsonObject res = new JsonObject();
        res.add("categoryList", own.size() > 0 ? own : shared);
        return res;
    }

    /** The news of a plate: newest first by the seed's order; a keyword searches all titles. */
    private static JsonArray news(StubServer server, int plateId, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.collection("news")) {
            JsonObject n = e.getAsJsonObject();
            boolean match = keyword != null && !keyword.isEmpty()
                    ? n.get("informationTitle").getAsString().contains(keyword)
                    : n.get("plateId").getAsInt() == plateId;
            if (match) {
                out.add(n.deepCopy());
            }
        }
        return out;
    }

    /** The blocks of a plate page, each with its first items (templateConf.limit). */
    private static Object indexList(StubServer.Request request, StubServer server) {
        int plateId = intParam(request, "plate_id", 0);
        JsonArray plates = new JsonArray();
        for (JsonElement e : server.collection("news_blocks")) {
            JsonObject block = e.getAsJsonObject();
            if (block.get("plateId").getAsInt() != plateId) {
                continue;
            }
            JsonObject plate = block.deepCopy();
            int newsPlate = plate.remove("newsPlateId").getAsInt();
            plate.addProperty("plateId", newsPlate);
            int limit = Integer.parseInt(plate.getAsJsonObject("templateConf").get("limit").getAsString());
            JsonArray items = "hot_comment".equals(plate.getAsJsonObject("templateConf").get("style").getAsString())
                    ? hotComments(server, null) : news(server, newsPlate, null);
            JsonArray first = new JsonArray();
            for (int i = 0; i < Math.min(limit, items.size()); i++) {
                first.add(items.get(i));
            }
            plate.add("serviceLists", first);
            plates.add(plate);
        }
        JsonObject res = new JsonObject();
        res.add("plateList", plates);
        return res;
    }

    /** One page of a plate's news (or of the news whose title holds the keyword). */
    private static Object informationList(StubServer.Request request, StubServer server) {
        int page = Math.max(1, intParam(request, "page", 1));
        int size = Math.max(1, intParam(request, "size", 10));
        JsonArray all = news(server, intParam(request, "plate_id", 0), request.param("keyword"));
        JsonArray list = slice(all, page, size);
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("totalPage", (all.size() + size - 1) / size);
        JsonObject res = new JsonObject();
        res.add("page", p);
        return res;
    }

    /** 200 for a plate without access code or with the right code, else 500 (the app then asks for it). */
    private static Object checkAuthorizeCode(StubServer.Request request, StubServer server) {
        JsonObject plate = server.find("news_categories", "plateId", request.require("plate_id"));
        if (plate != null && plate.has("code") && !plate.get("code").getAsString().equals(request.param("code"))) {
            throw new StubServer.Fail(500, "授权码错误");
        }
        return new JsonObject();
    }

    private static Object authenticationState() {
        JsonObject data = new JsonObject();
        data.addProperty("authorize_required", 0);
        data.addProperty("authorize_status", 0);
        JsonObject res = new JsonObject();
        res.add("data", data);
        return res;
    }

    private static Object matrixId() {
        JsonObject resp = new JsonObject();
        resp.addProperty("matrix", 0);
        resp.addProperty("matrix_id", 0);
        JsonObject res = new JsonObject();
        res.add("dataResp", resp);
        return res;
    }

    /** A news item with its gallery photos, comment count and the member's star; 404 if unknown. */
    private static Object infoDetails(StubServer.Request request, StubServer server) {
        String id = request.require("information_id");
        JsonObject news = server.find("news", "informationId", id);
        if (news == null) {
            throw new StubServer.Fail(404, "此图集已删除");
        }
        JsonObject details = news.deepCopy();
        JsonObject gallery = server.find("news_gallery", "informationId", id);
        details.add("imgArray", gallery != null ? gallery.get("imgArray").deepCopy() : new JsonArray());
        int comments = 0;
        for (JsonElement e : server.collection("news_comments")) {
            if (id.equals(e.getAsJsonObject().get("informationId").getAsString()) && !e.getAsJsonObject().has("parentId")) {
                comments++;
            }
        }
        details.addProperty("commentCount", comments);
        int stars = 0;
        String member = request.param("member_id");
        for (JsonElement e : server.collection("news_stars")) {
            JsonObject star = e.getAsJsonObject();
            if (id.equals(star.get("informationId").getAsString())) {
                stars++;
                if (star.get("memberId").getAsString().equals(member)) {
                    details.addProperty("starId", star.get("id").getAsInt());
                }
            }
        }
        details.addProperty("starCount", stars);
        JsonObject res = new JsonObject();
        res.add("details", details);
        res.add("aboutArr", news(server, news.get("plateId").getAsInt(), null));
        return res;
    }

    /** Stars an item for the member (once); the star's id. */
    private static Object addStar(StubServer.Request request, StubServer server) {
        String member = member(request);
        String id = request.require("information_id");
        for (JsonElement e : server.collection("news_stars")) {
            JsonObject star = e.getAsJsonObject();
            if (id.equals(star.get("informationId").getAsString()) && member.equals(star.get("memberId").getAsString())) {
                return star;
            }
        }
        JsonObject star = new JsonObject();
        star.addProperty("informationId", Integer.parseInt(id));
        star.addProperty("memberId", member);
        star.addProperty("star", request.param("star_json"));
        return server.add("news_stars", star, "id");
    }

    private static Object deleteStar(StubServer.Request request, StubServer server) {
        String member = member(request);
        String id = request.require("information_id");
        JsonArray stars = server.collection("news_stars");
        for (int i = 0; i < stars.size(); i++) {
            JsonObject star = stars.get(i).getAsJsonObject();
            if (id.equals(star.get("informationId").getAsString()) && member.equals(star.get("memberId").getAsString())) {
                stars.remove(i);
                return new JsonObject();
            }
        }
        throw new StubServer.Fail(404, "未收藏");
    }

    /** The member's like of a record (its id), else null. */
    private static JsonObject like(StubServer server, String likes, String commentId, String member) {
        for (JsonElement e : server.collection(likes)) {
            JsonObject like = e.getAsJsonObject();
            if (commentId.equals(like.get("commentId").getAsString()) && like.get("memberId").getAsString().equals(member)) {
                return like;
            }
        }
        return null;
    }

    private static int count(StubServer server, String collection, String field, String value) {
        int n = 0;
        for (JsonElement e : server.collection(collection)) {
            if (e.getAsJsonObject().has(field) && value.equals(e.getAsJsonObject().get(field).getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** One page of an item's comments (with comment_id: of a comment's replies), newest first, with likes and replies counted. */
    private static Object commentList(StubServer.Request request, StubServer server) {
        String parent = request.param("comment_id");
        String id = parent != null ? parent : request.require("information_id");
        String member = request.param("member_id");
        int page = Math.max(1, intParam(request, "page", 1));
        int size = Math.max(1, intParam(request, "size", 10));
        JsonArray all = new JsonArray();
        for (JsonElement e : server.collection("news_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (parent != null ? c.has("parentId") && id.equals(c.get("parentId").getAsString())
                    : !c.has("parentId") && id.equals(c.get("informationId").getAsString())) {
                JsonObject view = c.deepCopy();
                String commentId = c.get("commentId").getAsString();
                JsonObject like = like(server, "news_comment_likes", commentId, member);
                view.addProperty("likeId", like == null ? 0 : like.get("id").getAsInt());
                view.addProperty("likeCount", count(server, "news_comment_likes", "commentId", commentId));
                view.addProperty("childCount", count(server, "news_comments", "parentId", commentId));
                all.add(view);
            }
        }
        JsonArray list = slice(all, page, size);
        JsonObject p = new JsonObject();
        p.add("list", list);
        p.addProperty("totalPage", (all.size() + size - 1) / size);
        JsonObject res = new JsonObject();
        res.add("page", p);
        return res;
    }

    /** The member's name in the members records, else "会员" and the id. */
    private static String nickname(StubServer server, String member) {
        JsonObject m = server.find("members", "member_id", member);
        return m != null && m.has("member_nickname") ? m.get("member_nickname").getAsString() : "会员" + member;
    }

    /** Stores a comment (with comment_id: a reply to that comment) of a signed-in member; an empty one is refused. */
    private static Object sendComment(StubServer.Request request, StubServer server) {
        String member = member(request);
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Fail(400, "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("informationId", Integer.parseInt(request.require("information_id")));
        comment.addProperty("memberId", member);
        comment.addProperty("nickname", nickname(server, member));
        comment.addProperty("content", content);
        String parent = request.param("comment_id");
        if (parent != null && !parent.isEmpty()) {
            if (server.find("news_comments", "commentId", parent) == null) {
                throw new StubServer.Fail(404, "评论已删除");
            }
            comment.addProperty("parentId", Long.parseLong(parent));
        }
        JsonObject saved = server.add("news_comments", comment, "commentId");
        JsonObject data = new JsonObject();
        data.add("commentId", saved.get("commentId"));
        return data;
    }

    /** Counts a view of an item. */
    private static Object incInformationNum(StubServer.Request request, StubServer server) {
        JsonObject view = new JsonObject();
        view.addProperty("informationId", request.param("information_id"));
        view.addProperty("memberId", request.param("member_id"));
        view.addProperty("tubeId", request.param("tube_id"));
        server.add("news_counts", view, "id");
        return new JsonArray();
    }

    /** Likes a record of the collection for the signed-in member (once); the like, with its id. */
    private static Object addLike(StubServer.Request request, StubServer server, String records, String likes, String idField) {
        String member = member(request);
        String commentId = request.require("comment_id");
        if (server.find(records, "commentId", commentId) == null) {
            throw new StubServer.Fail(404, "评论已删除");
        }
        JsonObject like = like(server, likes, commentId, member);
        if (like == null) {
            like = new JsonObject();
            like.addProperty("commentId", Long.parseLong(commentId));
            like.addProperty("memberId", member);
            server.add(likes, like, idField);
        }
        return like;
    }

    private static Object deleteLike(StubServer.Request request, StubServer server, String likes) {
        JsonObject like = like(server, likes, request.require("comment_id"), member(request));
        if (like == null) {
            throw new StubServer.Fail(404, "未点赞");
        }
        server.collection(likes).remove(like);
        return new JsonObject();
    }

    /** The hot comments of a day (all when null), newest first, each with its item, like count and replies. */
    private static JsonArray hotComments(StubServer server, String date) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.collection("news_hot_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("parentId") || date != null && !date.equals(LocalDate.now().minusDays(c.get("daysAgo").getAsInt()).toString())) {
                continue;
            }
            JsonObject view = c.deepCopy();
            String id = c.get("commentId").getAsString();
            JsonObject news = server.find("news", "informationId", c.get("informationId").getAsString());
            for (String field : new String[]{"informationTitle", "intro", "thumbnail", "type"}) {
                if (news.has(field)) {
                    view.add(field, news.get(field));
                }
            }
            view.add("h5Url", news.get("h5url"));
            int likes = count(server, "news_hot_likes", "commentId", id);
            view.addProperty("likeCount", likes);
            view.addProperty("thumbsUpNumFront", likes);
            JsonArray children = new JsonArray();
            for (JsonElement r : server.collection("news_hot_comments")) {
                if (r.getAsJsonObject().has("parentId") && id.equals(r.getAsJsonObject().get("parentId").getAsString())) {
                    children.add(r);
                }
            }
            view.add("children", children);
            out.add(view);
        }
        return out;
    }

    /** One page of the hot comments of the day {@code date} (yyyy-MM-dd) and their total. */
    private static Object hotComments(StubServer.Request request, StubServer server) {
        int page = Math.max(1, intParam(request, "page", 1));
        int size = Math.max(1, intParam(request, "size", 10));
        JsonArray all = hotComments(server, request.require("date"));
        JsonArray list = slice(all, page, size);
        JsonObject res = new JsonObject();
        res.add("data", list);
        res.addProperty("total", all.size());
        return res;
    }

    /** Stores a signed-in member's reply to a hot comment; an empty one is refused. */
    private static Object addHotComment(StubServer.Request request, StubServer server) {
        String member = member(request);
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new StubServer.Fail(400, "评论内容不能为空");
        }
        String parent = request.require("comment_id");
        if (server.find("news_hot_comments", "commentId", parent) == null) {
            throw new StubServer.Fail(404, "评论已删除");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("informationId", Integer.parseInt(request.require("information_id")));
        reply.addProperty("parentId", Integer.parseInt(parent));
        reply.addProperty("memberId", member);
        reply.addProperty("memberNickname", nickname(server, member));
        reply.addProperty("commentContent", content);
        JsonObject saved = server.add("news_hot_comments", reply, "commentId");
        JsonObject data = new JsonObject();
        data.add("commentId", saved.get("commentId"));
        return data;
    }

    private static Object addHotLike(StubServer.Request request, StubServer server) {
        return addLike(request, server, "news_hot_comments", "news_hot_likes", "likeId");
    }
}
