// The server stand-in's community part: posts, videos, comments, likes, follows, topics, groups,
// points, blacklist and messages kept as state in the community_* collections (seed: data/community.json).
package stub.server.community;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import stub.server.Members;
import stub.server.StubServer;
import stub.server.StubServer.Fail;
import stub.server.StubServer.Request;

/**
 * Answers the fccommunity/ routes of community.routes. A member is the member_id param ("0" or
 * missing: a guest); like, follow, join and posting need a member. Lists are paged as the app
 * reads them: {data, current_page, last_page, per_page, total}.
 */
public class CommunityHook implements StubServer.Hook {

    private StubServer server;

    @Override
    public synchronized Object handle(String name, Request q, StubServer server) {
        this.server = server;
        switch (name) {
            case "matrixRead": return matrixRead(q);
            case "identity": return identity(q.require("member_id"));
            case "bindMatrix": return bindMatrix(q);
            case "follow": return follow(q, true);
            case "delFollow": return follow(q, false);
            case "pointList": return pointList(q);
            case "remindMembers": return remindMembers(q);
            case "contentIndex": return contentIndex(q);
            case "contentDelete": return contentDelete(q);
            case "micRead": case "videoRead": return contentRead(q, name.startsWith("mic"));
            case "micLike": case "videoLike": return like(q, name.startsWith("mic"), true);
            case "micDelLike": case "videoDelLike": return like(q, name.startsWith("mic"), false);
            case "micForward": case "videoForward": return count(q, name.startsWith("mic"), "forward_num");
            case "micScan": case "videoScan": return count(q, name.startsWith("mic"), "scan_num");
            case "micComments": case "videoComments": return comments(q, name.startsWith("mic"));
            case "micAddComment": case "videoAddComment": return addComment(q, name.startsWith("mic"));
            case "micSave": return save(q, true);
            case "videoSave": return save(q, false);
            case "videoList": return videoList(q);
            case "groupIndex": return groupIndex(q, false);
            case "groupJoined": return groupIndex(q, true);
            case "groupRead": return groupRead(q);
            case "groupJoin": return groupJoin(q, true);
            case "groupQuit": return groupJoin(q, false);
            case "topicIndex": return topicIndex(q);
            case "topicRead": return topicRead(q);
            case "topicJoined": return topicJoined(q);
            case "topicRecommended": return topicRecommended(q);
            case "topicJoin": return topicJoin(q, true);
            case "topicQuit": return topicJoin(q, false);
            case "blockMatrix": return block("matrix", q.require("matrix_id"));
            case "blockContent": return block("content", q.require("content_id"));
            case "messageLikes": return messageLikes(q);
            case "messageReminds": return messageReminds(q);
            case "messageComments": return messageComments(q);
            default: throw new Fail(404, "no handler " + name);
        }
    }

    // ---- helpers ----

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String field) {
        String s = str(o, field);
        try {
            return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private List<JsonObject> all(String collection, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.collection(collection)) {
            if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject one(String collection, String field, String value) {
        JsonObject found = server.find(collection, field, value);
        if (found == null) throw new Fail(404, "不存在");
        return found;
    }

    /** The signed-in member, or Fail 401 for a guest. */
    private static String member(Request q) {
        String id = q.param("member_id");
        if (id == null || id.isEmpty() || id.equals("0")) throw new Fail(401, "请先登录");
        return id;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static Map<String, Object> page(List<?> items, Request q, int defaultSize) {
        int page = Math.max(1, parse(q.param("page"), 1));
        int size = Math.max(1, parse(q.param("per_page"), defaultSize));
        int from = Math.min((page - 1) * size, items.size());
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("data", items.subList(from, Math.min(from + size, items.size())));
        p.put("current_page", page);
        p.put("last_page", Math.max(1, (items.size() + size - 1) / size));
        p.put("per_page", size);
        p.put("total", items.size());
        return p;
    }

    private static int parse(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private boolean blocked(String kind, String id) {
        return !all("community_blacklist", b -> kind.equals(str(b, "kind")) && id.equals(str(b, "target_id"))).isEmpty();
    }

    /** The member's name and picture: the community's own record, else the user centre's. */
    private JsonObject memberInfo(String memberId) {
        JsonObject m = server.find("community_members", "member_id", memberId), user = Members.member(server, memberId);
        if (m != null) return m;
        JsonObject info = new JsonObject();
        info.addProperty("member_id", memberId);
        info.addProperty("member_nickname", user != null ? str(user, "member_nickname") : "用户" + memberId);
        info.addProperty("head_pic", user != null && user.has("head_pic") ? str(user, "head_pic") : "");
        return info;
    }

    private int likeCount(String contentId) {
        return all("community_likes", l -> contentId.equals(str(l, "content_id"))).size();
    }

    private boolean liked(String contentId, String memberId) {
        return !all("community_likes", l -> contentId.equals(str(l, "content_id")) && memberId.equals(str(l, "member_id"))).isEmpty();
    }

    private boolean followed(String matrixId, String memberId) {
        return !all("community_follows", f -> matrixId.equals(str(f, "matrix_id")) && memberId.equals(str(f, "member_id"))).isEmpty();
    }

    private int groupState(String groupId, String memberId) {
        List<JsonObject> m = all("community_group_members", g -> groupId.equals(str(g, "group_id")) && memberId.equals(str(g, "member_id")));
        return m.isEmpty() ? 0 : num(m.get(0), "joined");
    }

    private boolean inTopic(String topicId, String memberId) {
        return !all("community_topic_members", t -> topicId.equals(str(t, "topic_id")) && memberId.equals(str(t, "member_id"))).isEmpty();
    }

    private JsonArray topicsOf(JsonObject content) {
        JsonArray out = new JsonArray();
        JsonElement ids = content.get("topic_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject t = server.find("community_topics", "id", id.getAsString());
                if (t == null) continue;
                JsonObject r = new JsonObject();
                r.add("id", t.get("id"));
                r.add("name", t.get("name"));
                out.add(r);
            }
        }
        return out;
    }

    private boolean hasTopic(JsonObject content, String topicId) {
        JsonElement ids = content.get("topic_ids");
        if (ids == null || !ids.isJsonArray()) return false;
        for (JsonElement id : ids.getAsJsonArray()) if (id.getAsString().equals(topicId)) return true;
        return false;
    }

    private int comments(String contentId) {
        return all("community_comments", c -> contentId.equals(str(c, "content_id"))).size();
    }

    /** A content record as the feeds, details and video lists read it, for this member. */
    private JsonObject view(JsonObject c, String memberId) {
        JsonObject v = c.deepCopy();
        String id = str(c, "id");
        JsonObject matrix = server.find("community_matrices", "id", str(c, "matrix_id"));
        if (matrix != null) {
            v.add("matrix_name", matrix.get("matrix_name"));
            v.add("matrix_logo", matrix.get("matrix_logo"));
            v.add("member_id", matrix.get("member_id"));
            v.addProperty("showDelete", memberId.equals(str(matrix, "member_id")) ? 1 : 0);
        }
        JsonObject group = server.find("community_groups", "id", str(c, "group_id"));
        if (group != null) {
            v.add("group_name", group.get("name"));
            v.add("group_img", group.get("img"));
            v.addProperty("joined", groupState(str(group, "id"), memberId));
            v.addProperty("user_num", all("community_group_members", g -> str(group, "id").equals(str(g, "group_id")) && num(g, "joined") == 1).size());
        }
        v.add("topics", topicsOf(c));
        v.addProperty("like_num", likeCount(id));
        v.addProperty("liked", liked(id, memberId) ? 1 : 0);
        v.addProperty("followed", matrix != null && followed(str(matrix, "id"), memberId) ? 1 : 0);
        v.addProperty("comment_num", comments(id));
        v.addProperty("format_state_time", str(c, "state_time"));
        v.addProperty("h5_url", server.baseUrl() + "files/community-h5-" + id + ".html");
        v.addProperty("intro", str(c, "title"));
        if (v.has("video_src")) v.add("videoSrc", v.get("video_src"));
        return v;
    }

    private List<Object> views(List<JsonObject> contents, String memberId) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : contents) {
            if (blocked("content", str(c, "id")) || blocked("matrix", str(c, "matrix_id"))) continue;
            out.add(view(c, memberId));
        }
        return out;
    }

    private JsonObject content(Request q, boolean mic) {
        String id = mic ? q.param("micinfo_id") : q.param("video_id");
        if (id == null) id = q.require("id");
        JsonObject c = one("community_contents", "id", id);
        if (!(mic ? "mic" : "video").equals(str(c, "kind"))) throw new Fail(404, "不存在");
        return c;
    }

    private static String guest(Request q) {
        String id = q.param("member_id");
        return id == null ? "0" : id;
    }

    // ---- matrix (profile) ----

    private Object matrixRead(Request q) {
        JsonObject m = one("community_matrices", "id", q.require("matrix_id"));
        String memberId = guest(q);
        String matrixId = str(m, "id");
        JsonObject p = m.deepCopy();
        p.add("matrix_id", m.get("id"));
        p.addProperty("followed", followed(matrixId, memberId) ? 1 : 0);
        p.addProperty("own", memberId.equals(str(m, "member_id")) ? 1 : 0);
        p.addProperty("fans_num", all("community_follows", f -> matrixId.equals(str(f, "matrix_id"))).size());
        p.addProperty("follow_num", all("community_follows", f -> str(m, "member_id").equals(str(f, "member_id"))).size());
        p.addProperty("group_num", all("community_group_members", g -> str(m, "member_id").equals(str(g, "member_id"))).size());
        p.addProperty("topic_num", all("community_topic_members", t -> str(m, "member_id").equals(str(t, "member_id"))).size());
        p.addProperty("show_statistics", 1);
        JsonArray navs = new JsonArray();
        String[][] tabs = {{"全部", "0"}, {"图文", "12"}, {"视频", "10"}};
        for (String[] t : tabs) {
            JsonObject n = new JsonObject();
            n.addProperty("name", t[0]);
            n.addProperty("type", Integer.parseInt(t[1]));
            n.addProperty("num", all("community_contents", c -> matrixId.equals(str(c, "matrix_id"))
                    && (t[1].equals("0") || t[1].equals(str(c, "type")))).size());
            navs.add(n);
        }
        p.add("nav_list", navs);
        return p;
    }

    private Object identity(String memberId) {
        JsonObject m = server.find("community_matrices", "member_id", memberId);
        JsonObject r = new JsonObject();
        r.addProperty("matrix_id", m == null ? 0 : num(m, "id"));
        return r;
    }

    private Object bindMatrix(Request q) {
        String memberId = member(q);
        if (server.find("community_matrices", "member_id", memberId) == null) {
            JsonObject info = memberInfo(memberId);
            JsonObject m = new JsonObject();
            m.addProperty("member_id", memberId);
            m.add("matrix_name", info.get("member_nickname"));
            m.add("matrix_logo", info.get("head_pic"));
            m.addProperty("matrix_intro", "");
            m.addProperty("matrix_background", "");
            server.add("community_matrices", m, "id");
        }
        return identity(memberId);
    }

    private Object follow(Request q, boolean on) {
        String memberId = member(q);
        String matrixId = one("community_matrices", "id", q.require("matrix_id")).get("id").getAsString();
        JsonArray follows = server.collection("community_follows");
        boolean was = followed(matrixId, memberId);
        if (on && !was) {
            JsonObject f = new JsonObject();
            f.addProperty("member_id", memberId);
            f.addProperty("matrix_id", Integer.parseInt(matrixId));
            follows.add(f);
        } else if (!on) {
            if (!was) throw new Fail(400, "尚未关注");
            follows.asList().removeIf(e -> matrixId.equals(str(e.getAsJsonObject(), "matrix_id")) && memberId.equals(str(e.getAsJsonObject(), "member_id")));
        }
        return JsonNull.INSTANCE;
    }

    private Object pointList(Request q) {
        String matrixId = q.require("matrix_id");
        List<JsonObject> points = all("community_points", p -> matrixId.equals(str(p, "matrix_id")));
        Map<String, Object> p = page(points, q, 10);
        int total = 0;
        for (JsonObject point : points) total += num(point, "change_point");
        p.put("total_point", total);
        return p;
    }

    private Object remindMembers(Request q) {
        String self = guest(q);
        String name = q.param("name");
        return all("community_members", m -> !self.equals(str(m, "member_id"))
                && (name == null || name.isEmpty() || str(m, "member_nickname").contains(name)));
    }

    // ---- contents ----

    private Object contentIndex(Request q) {
        String memberId = guest(q);
        String column = q.param("column");
        String matrixId = q.param("matrix_id");
        String groupId = q.param("group_id");
        String topicId = q.param("topic_id");
        String type = q.param("type");
        List<JsonObject> found = all("community_contents", c -> {
            if (matrixId != null) {
                return matrixId.equals(str(c, "matrix_id")) && (type == null || type.equals("0") || type.equals(str(c, "type")));
            }
            if (groupId != null && !groupId.equals(str(c, "group_id"))) return false;
            if (topicId != null && !hasTopic(c, topicId)) return false;
            if ("video".equals(column)) return "video".equals(str(c, "kind"));
            if ("picture".equals(column)) return "mic".equals(str(c, "kind"));
            if ("selected".equals(column)) return num(c, "selected") == 1;
            if ("followed".equals(column)) return followed(str(c, "matrix_id"), memberId);
            if ("group".equals(column)) return groupState(str(c, "group_id"), memberId) == 1;
            return true;
        });
        if ("hot".equals(column)) {
            found.sort((a, b) -> (likeCount(str(b, "id")) + num(b, "scan_num")) - (likeCount(str(a, "id")) + num(a, "scan_num")));
        } else if (groupId == null && topicId == null && matrixId == null) {
            found.sort((a, b) -> num(b, "top") - num(a, "top"));
        }
        return page(views(found, memberId), q, 10);
    }

    private Object contentDelete(Request q) {
        String id = q.require("id");
        JsonObject c = one("community_contents", "id", id);
        if (!q.require("type").equals(str(c, "type"))) throw new Fail(400, "类型不符");
        server.collection("community_contents").asList().remove(c);
        server.collection("community_comments").asList().removeIf(e -> id.equals(str(e.getAsJsonObject(), "content_id")));
        server.collection("community_likes").asList().removeIf(e -> id.equals(str(e.getAsJsonObject(), "content_id")));
        return JsonNull.INSTANCE;
    }

    private Object contentRead(Request q, boolean mic) {
        JsonObject c = content(q, mic);
        JsonObject v = view(c, guest(q));
        v.addProperty("comment_like_num", 0);
        return v;
    }

    private Object like(Request q, boolean mic, boolean on) {
        String memberId = member(q);
        String id = str(content(q, mic), "id");
        boolean was = liked(id, memberId);
        if (on) {
            if (was) throw new Fail(400, "已经点过赞了");
            JsonObject l = new JsonObject();
            l.addProperty("content_id", Integer.parseInt(id));
            l.addProperty("member_id", memberId);
            server.collection("community_likes").add(l);
        } else {
            if (!was) throw new Fail(400, "尚未点赞");
            server.collection("community_likes").asList().removeIf(e -> id.equals(str(e.getAsJsonObject(), "content_id")) && memberId.equals(str(e.getAsJsonObject(), "member_id")));
        }
        return JsonNull.INSTANCE;
    }

    private Object count(Request q, boolean mic, String field) {
        JsonObject c = content(q, mic);
        c.addProperty(field, num(c, field) + 1);
        return JsonNull.INSTANCE;
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject author = memberInfo(str(c, "member_id"));
        v.add("member_nickname", author.get("member_nickname"));
        v.add("head_pic", author.get("head_pic"));
        if (num(c, "reply_member_id") > 0) {
            JsonObject to = memberInfo(str(c, "reply_member_id"));
            v.add("reply_member_nickname", to.get("member_nickname"));
            v.add("reply_head_pic", to.get("head_pic"));
        }
        v.add("micinfo_id", c.get("content_id"));
        v.add("format_create_time", c.get("create_time"));
        v.addProperty("like_num", 0);
        v.addProperty("status", 1);
        String id = str(c, "id");
        List<JsonObject> children = all("community_comments", r -> id.equals(str(r, "pid")));
        v.addProperty("children_num", children.size());
        JsonArray list = new JsonArray();
        for (JsonObject child : children.subList(0, Math.min(2, children.size()))) list.add(commentView(child));
        v.add("children_list", list);
        return v;
    }

    private Object comments(Request q, boolean mic) {
        String id = str(content(q, mic), "id");
        String pid = q.param("pid") == null ? "0" : q.param("pid");
        List<Object> out = new ArrayList<>();
        for (JsonObject c : all("community_comments", c -> id.equals(str(c, "content_id")) && pid.equals(str(c, "pid")))) {
            out.add(commentView(c));
        }
        Map<String, Object> p = page(out, q, 10);
        p.put("comment_num", comments(id));
        return p;
    }

    private Object addComment(Request q, boolean mic) {
        String memberId = member(q);
        String id = str(content(q, mic), "id");
        String text = q.param("content");
        if (text == null || text.trim().isEmpty()) throw new Fail(400, "评论内容不能为空");
        int pid = parse(q.param("pid"), 0);
        JsonObject c = new JsonObject();
        c.addProperty("content_id", Integer.parseInt(id));
        c.addProperty("pid", pid);
        c.addProperty("member_id", memberId);
        int replyTo = 0;
        if (pid > 0) {
            JsonObject parent = one("community_comments", "id", String.valueOf(pid));
            replyTo = num(parent, "member_id");
        }
        c.addProperty("reply_member_id", replyTo);
        c.addProperty("content", text);
        c.addProperty("create_time", now());
        c.add("remind_members", q.params.getOrDefault("remind_members", new JsonArray()));
        server.add("community_comments", c, "id");
        return JsonNull.INSTANCE;
    }

    private Object save(Request q, boolean mic) {
        String memberId = member(q);
        JsonObject matrix = server.find("community_matrices", "member_id", memberId);
        if (matrix == null) throw new Fail(400, "请先开通社区号");
        String title = mic ? q.param("content") : q.param("title");
        if (title == null || title.trim().isEmpty()) throw new Fail(400, mic ? "请输入内容" : "请输入标题");
        JsonObject c = new JsonObject();
        c.addProperty("kind", mic ? "mic" : "video");
        c.addProperty("type", mic ? 12 : 10);
        c.add("matrix_id", matrix.get("id"));
        c.addProperty("title", title);
        c.addProperty("content", title);
        c.addProperty("img", q.param("img") == null ? "" : q.param("img").replaceAll(",+$", ""));
        if (!mic) {
            c.addProperty("video_src", q.require("video_src"));
            c.addProperty("video_width", q.param("video_width"));
            c.addProperty("video_height", q.param("video_height"));
            c.addProperty("duration", q.param("duration"));
        }
        c.addProperty("group_id", parse(q.param("group_id"), 0));
        JsonElement topics = q.params.get("topic_id");
        c.add("topic_ids", topics != null && topics.isJsonArray() ? topics : new JsonArray());
        JsonElement remind = q.params.get("remind_members");
        c.add("remind_members", remind != null && remind.isJsonArray() ? remind : new JsonArray());
        c.addProperty("state_time", now());
        c.addProperty("scan_num", 0);
        c.addProperty("forward_num", 0);
        c.addProperty("top", 0);
        c.addProperty("selected", 0);
        JsonObject saved = server.add("community_contents", c, "id");
        // a post earns its account the points of the seed's 发布 records
        JsonObject point = new JsonObject();
        point.add("matrix_id", matrix.get("id"));
        point.addProperty("title", mic ? "发布图文" : "发布视频");
        point.addProperty("change_point", 5);
        point.addProperty("create_time", now());
        server.add("community_points", point, "id");
        return saved;
    }

    private Object videoList(Request q) {
        return page(views(all("community_contents", c -> "video".equals(str(c, "kind"))), guest(q)), q, 10);
    }

    // ---- groups ----

    private JsonObject groupView(JsonObject g, String memberId) {
        JsonObject v = g.deepCopy();
        String id = str(g, "id");
        v.addProperty("joined", groupState(id, memberId));
        v.addProperty("user_num", all("community_group_members", m -> id.equals(str(m, "group_id")) && num(m, "joined") == 1).size());
        v.addProperty("post_num", all("community_contents", c -> id.equals(str(c, "group_id"))).size());
        v.addProperty("scan_num", 0);
        return v;
    }

    private Object groupIndex(Request q, boolean joinedOnly) {
        String memberId = guest(q);
        List<Object> out = new ArrayList<>();
        for (JsonObject g : all("community_groups", g -> !joinedOnly || groupState(str(g, "id"), memberId) == 1)) {
            out.add(groupView(g, memberId));
        }
        return page(out, q, 10);
    }

    private Object groupRead(Request q) {
        return groupView(one("community_groups", "id", q.require("group_id")), guest(q));
    }

    private Object groupJoin(Request q, boolean join) {
        String memberId = member(q);
        String groupId = str(one("community_groups", "id", q.require("group_id")), "id");
        JsonArray members = server.collection("community_group_members");
        int state = groupState(groupId, memberId);
        if (join) {
            if (state != 0) throw new Fail(400, "已加入");
            JsonObject m = new JsonObject();
            m.addProperty("group_id", Integer.parseInt(groupId));
            m.addProperty("member_id", memberId);
            m.addProperty("joined", 1);
            members.add(m);
            JsonObject r = new JsonObject();
            r.addProperty("joined", 1);
            return r;
        }
        if (state == 0) throw new Fail(400, "尚未加入");
        members.asList().removeIf(e -> groupId.equals(str(e.getAsJsonObject(), "group_id")) && memberId.equals(str(e.getAsJsonObject(), "member_id")));
        return JsonNull.INSTANCE;
    }

    // ---- topics ----

    private JsonObject topicView(JsonObject t, String memberId) {
        JsonObject v = t.deepCopy();
        String id = str(t, "id");
        v.addProperty("joined", inTopic(id, memberId) ? 1 : 0);
        List<JsonObject> posts = all("community_contents", c -> hasTopic(c, id));
        v.addProperty("post_num", posts.size());
        int scans = 0;
        for (JsonObject c : posts) scans += num(c, "scan_num");
        v.addProperty("scan_num", scans);
        v.addProperty("user_num", all("community_topic_members", m -> id.equals(str(m, "topic_id"))).size());
        return v;
    }

    private Object topicIndex(Request q) {
        String memberId = guest(q);
        List<JsonObject> topics = all("community_topics", t -> true);
        if ("hot".equals(q.param("type"))) topics.sort((a, b) -> num(b, "hot") - num(a, "hot"));
        else topics.sort((a, b) -> num(b, "id") - num(a, "id"));
        List<Object> out = new ArrayList<>();
        for (JsonObject t : topics) out.add(topicView(t, memberId));
        return page(out, q, 10);
    }

    private Object topicRead(Request q) {
        return topicView(one("community_topics", "id", q.require("topic_id")), guest(q));
    }

    private Object topicJoined(Request q) {
        String memberId = guest(q);
        List<Object> out = new ArrayList<>();
        for (JsonObject t : all("community_topics", t -> inTopic(str(t, "id"), memberId))) out.add(topicView(t, memberId));
        return page(out, q, 10);
    }

    private Object topicRecommended(Request q) {
        String memberId = guest(q);
        List<Object> out = new ArrayList<>();
        for (JsonObject t : all("community_topics", t -> num(t, "selected") == 1 || num(t, "hot") > 0)) out.add(topicView(t, memberId));
        return page(out, q, 10);
    }

    private Object topicJoin(Request q, boolean join) {
        String memberId = member(q);
        String topicId = str(one("community_topics", "id", q.require("topic_id")), "id");
        boolean in = inTopic(topicId, memberId);
        if (join) {
            if (in) throw new Fail(400, "已关注");
            JsonObject m = new JsonObject();
            m.addProperty("topic_id", Integer.parseInt(topicId));
            m.addProperty("member_id", memberId);
            server.collection("community_topic_members").add(m);
        } else {
            if (!in) throw new Fail(400, "尚未关注");
            server.collection("community_topic_members").asList().removeIf(e -> topicId.equals(str(e.getAsJsonObject(), "topic_id")) && memberId.equals(str(e.getAsJsonObject(), "member_id")));
        }
        return JsonNull.INSTANCE;
    }

    // ---- blacklist ----

    private Object block(String kind, String targetId) {
        if (!blocked(kind, targetId)) {
            JsonObject b = new JsonObject();
            b.addProperty("kind", kind);
            b.addProperty("target_id", targetId);
            server.collection("community_blacklist").add(b);
        }
        return JsonNull.INSTANCE;
    }

    // ---- messages ----

    private boolean ownsContent(String contentId, String memberId) {
        JsonObject c = server.find("community_contents", "id", contentId);
        if (c == null) return false;
        JsonObject m = server.find("community_matrices", "id", str(c, "matrix_id"));
        return m != null && memberId.equals(str(m, "member_id"));
    }

    private JsonObject message(JsonObject content, String fromMember, String text, String time, int pid, int id) {
        JsonObject from = memberInfo(fromMember);
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("pid", pid);
        m.addProperty("member_id", Integer.parseInt(fromMember));
        m.add("member_nickname", from.get("member_nickname"));
        m.add("head_pic", from.get("head_pic"));
        m.add("type", content.get("type"));
        m.add("content_type", content.get("type"));
        m.add("content_id", content.get("id"));
        m.add("title", content.get("title"));
        String img = str(content, "img");
        m.addProperty("img", img == null ? "" : img.split(",")[0]);
        m.addProperty("content", text);
        m.addProperty("create_time", time);
        m.addProperty("format_create_time", time);
        return m;
    }

    private Object messageLikes(Request q) {
        String memberId = member(q);
        List<Object> out = new ArrayList<>();
        for (JsonObject l : all("community_likes", l -> ownsContent(str(l, "content_id"), memberId) && !memberId.equals(str(l, "member_id")))) {
            JsonObject c = server.find("community_contents", "id", str(l, "content_id"));
            out.add(message(c, str(l, "member_id"), "赞了你的作品", "", 0, 0));
        }
        return page(out, q, 10);
    }

    private static boolean mentions(JsonObject record, String memberId) {
        JsonElement r = record.get("remind_members");
        if (r == null || !r.isJsonArray()) return false;
        for (JsonElement e : r.getAsJsonArray()) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("member_id") : e;
            if (id != null && !id.isJsonNull() && memberId.equals(id.getAsString())) return true;
        }
        return false;
    }

    /** type 1: posts and comments that @ the member; type 3: only comments that @ the member. */
    private Object messageReminds(Request q) {
        String memberId = member(q);
        boolean commentsOnly = "3".equals(q.param("type"));
        List<Object> out = new ArrayList<>();
        if (!commentsOnly) {
            for (JsonObject c : all("community_contents", c -> mentions(c, memberId))) {
                JsonObject m = server.find("community_matrices", "id", str(c, "matrix_id"));
                out.add(message(c, m == null ? "0" : str(m, "member_id"), str(c, "title"), str(c, "state_time"), 0, num(c, "id")));
            }
        }
        for (JsonObject cm : all("community_comments", cm -> mentions(cm, memberId))) {
            JsonObject c = server.find("community_contents", "id", str(cm, "content_id"));
            if (c != null) out.add(message(c, str(cm, "member_id"), str(cm, "content"), str(cm, "create_time"), num(cm, "id"), num(cm, "id")));
        }
        return page(out, q, 10);
    }

    /** type 1: comments received on the member's posts; type 2: comments the member wrote. */
    private Object messageComments(Request q) {
        String memberId = member(q);
        boolean sent = "2".equals(q.param("type"));
        List<Object> out = new ArrayList<>();
        for (JsonObject cm : all("community_comments", cm -> sent ? memberId.equals(str(cm, "member_id"))
                : ownsContent(str(cm, "content_id"), memberId) && !memberId.equals(str(cm, "member_id")))) {
            JsonObject c = server.find("community_contents", "id", str(cm, "content_id"));
            if (c != null) out.add(message(c, str(cm, "member_id"), str(cm, "content"), str(cm, "create_time"), num(cm, "id"), num(cm, "id")));
        }
        return page(out, q, 10);
    }
}
