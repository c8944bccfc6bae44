// The server stand-in's live part: video comments and their replies (pid), kept as state in the
// video_comments collection and counted on their video, image-text entries (live_graphics, pushed to the open rooms of
// their live on the chat socket) and watching points (seed: data/live.json).
package stub.server.live;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stub.server.Members;
import stub.server.StubServer;
import stub.server.StubServer.Fail;
import stub.server.StubServer.Request;
import stub.server.elive.ELiveHook;

/**
 * Answers the comment routes of live.routes. A comment's own id is comment_id; a reply names its
 * comment in pid (0: first level) and counts in that comment's child_count. Lists are newest first:
 * {list, total}.
 */
public class LiveHook implements StubServer.Hook {

    @Override
    public synchronized Object handle(String name, Request q, StubServer server) {
        JsonArray comments = server.collection("video_comments");
        switch (name) {
            case "firstComments":
                return page(comments, "video_id", q.require("video_id"), "0", q);
            case "secondComments":
                return page(comments, "pid", q.require("comment_id"), null, q);
            case "addComment":
                return count(server, add(server, comments, q), 1);
            case "deleteComment":
                return delete(server, comments, q.require("comment_id"));
            case "sendImageText":
                return push(server, sendImageText(server, q), "insert");
            case "updateImageText":
                return push(server, updateImageText(server, q), "update");
            case "delImageText":
                return delImageText(server, q);
            case "addPoint":
                return addPoint(server, q);
            case "matrixId":
                return matrixId(server, q.require("user_id"));
            default:
                throw new Fail(404, "no such route " + name);
        }
    }

    private static int number(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? 0 : Integer.parseInt(e.getAsString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static JsonObject page(JsonArray comments, String field, String value, String pid, Request q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            if (String.valueOf(number(c.get(field))).equals(value) && (pid == null || String.valueOf(number(c.get("pid"))).equals(pid))) {
                list.add(c);
            }
        }
        int page = Math.max(1, number(q.params.get("page")));
        int size = q.params.containsKey("page_size") ? number(q.params.get("page_size")) : 10;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            items.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", items);
        data.addProperty("total", list.size());
        return data;
    }

    private static JsonObject add(StubServer server, JsonArray comments, Request q) {
        String content = q.require("content");
        if (content.trim().isEmpty()) {
            throw new Fail(400, "评论内容不能为空");
        }
        int id = 1;
        for (JsonElement e : comments) {
            id = Math.max(id, number(e.getAsJsonObject().get("comment_id")) + 1);
        }
        int pid = number(q.params.get("comment_id"));
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", id);
        c.addProperty("id", id);
        c.addProperty("pid", pid);
        c.addProperty("video_id", number(q.params.get("video_id")));
        c.addProperty("member_id", number(q.params.get("user_id")));
        JsonObject member = Members.member(server, q.require("user_id"));
        c.addProperty("member_nickname", member != null ? member.get("member_nickname").getAsString() : "用户" + q.require("user_id"));
        c.addProperty("comment_content", content);
        c.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        c.addProperty("child_count", 0);
        c.addProperty("like_count", 0);
        comments.asList().add(0, c);
        for (JsonElement e : comments) {
            JsonObject parent = e.getAsJsonObject();
            if (pid != 0 && number(parent.get("comment_id")) == pid) {
                parent.addProperty("child_count", number(parent.get("child_count")) + 1);
            }
        }
        return c;
    }

    private static JsonObject delete(StubServer server, JsonArray comments, String commentId) {
        JsonObject gone = null;
        for (JsonElement e : comments) {
            if (String.valueOf(number(e.getAsJsonObject().get("comment_id"))).equals(commentId)) {
                gone = e.getAsJsonObject();
            }
        }
        if (gone == null) {
            throw new Fail(404, "评论不存在");
        }
        comments.remove(gone);
        for (JsonElement e : comments) {
            JsonObject parent = e.getAsJsonObject();
            if (number(parent.get("comment_id")) == number(gone.get("pid"))) {
                parent.addProperty("child_count", Math.max(0, number(parent.get("child_count")) - 1));
            }
        }
        count(server, gone, -1);
        JsonObject data = new JsonObject();
        data.addProperty("deleted", 1);
        return data;
    }

    /** The comment's video counts it (comment_count), as the detail shows it: +1 added, -1 deleted. */
    private static JsonObject count(StubServer server, JsonObject comment, int by) {
        JsonObject video = server.find("videos", "video_id", String.valueOf(number(comment.get("video_id"))));
        if (video != null) {
            video.addProperty("comment_count", Math.max(0, number(video.get("comment_count")) + by));
        }
        return comment;
    }

    /**
     * A new entry of an image-text live (ImageRequest: liveId, userName, avatar, contentList of
     * {type, contentStr}), first in live_graphics.
     */
    private static JsonObject sendImageText(StubServer server, Request q) {
        JsonObject entry = new JsonObject();
        entry.addProperty("live_id", number(q.params.get("liveId")));
        entry.addProperty("userName", q.param("userName"));
        entry.addProperty("avatar", q.param("avatar"));
        entry.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        JsonArray blocks = new JsonArray();
        if (q.params.get("contentList") instanceof JsonArray) {
            for (JsonElement e : q.params.get("contentList").getAsJsonArray()) {
                JsonObject block = new JsonObject();
                block.add("type", e.getAsJsonObject().get("type"));
                block.add("content", e.getAsJsonObject().get("contentStr"));
                blocks.add(block);
            }
        }
        return server.add("live_graphics", withBlocks(entry, blocks), "id");
    }

    /** An edited entry (UpdatePicRequest: liveId, imgtxtId, content of {type, content}). */
    private static JsonObject updateImageText(StubServer server, Request q) {
        JsonObject entry = server.find("live_graphics", "id", q.require("imgtxtId"));
        if (entry == null) {
            throw new Fail(404, "图文不存在");
        }
        return withBlocks(entry, q.params.get("content") instanceof JsonArray ? q.params.get("content").getAsJsonArray() : new JsonArray());
    }

    /**
     * An entry's blocks as the editor reads them (content: {type, content}) and as the live room's
     * image-text feed reads them (contentList: {type, contentList}, imgCount).
     */
    private static JsonObject withBlocks(JsonObject entry, JsonArray blocks) {
        JsonArray feed = new JsonArray();
        int images = 0;
        for (JsonElement e : blocks) {
            JsonObject block = new JsonObject();
            block.add("type", e.getAsJsonObject().get("type"));
            block.add("contentList", e.getAsJsonObject().get("content"));
            feed.add(block);
            if (number(block.get("type")) != 1 && block.get("contentList") instanceof JsonArray) {
                images += block.getAsJsonArray("contentList").size();
            }
        }
        entry.add("content", blocks);
        entry.add("contentList", feed);
        entry.addProperty("imgCount", images);
        return entry;
    }

    /** A deleted entry (UpdatePicRequest: liveId, imgtxtId). */
    private static JsonObject delImageText(StubServer server, Request q) {
        JsonObject entry = server.find("live_graphics", "id", q.require("imgtxtId"));
        if (entry == null || !q.require("liveId").equals(String.valueOf(number(entry.get("live_id"))))) {
            throw new Fail(404, "图文不存在");
        }
        server.collection("live_graphics").remove(entry);
        push(server, entry, "delete");
        JsonObject data = new JsonObject();
        data.addProperty("deleted", 1);
        return data;
    }

    /**
     * Tells the open rooms of the entry's live (the chat socket's group ACCESSKEY_live_imagetext_LIVEID) what became
     * of it: the entry with its action (insert, update, delete) as the data of a group message.
     */
    private static JsonObject push(StubServer server, JsonObject entry, String action) {
        JsonObject data = entry.deepCopy();
        data.addProperty("action", action);
        String key = server.doc("elive_app_config").getAsJsonObject().getAsJsonObject("config").get("accessKey").getAsString();
        ELiveHook.Chat.broadcast(key + "_live_imagetext_" + number(entry.get("live_id")), null, new JsonPrimitive(data.toString()));
        return entry;
    }

    /** The member's media account (matrix_users); matrix_id 0 when it has none. */
    private static JsonObject matrixId(StubServer server, String userId) {
        JsonObject matrix = server.find("matrix_users", "user_id", userId);
        if (matrix == null) {
            matrix = new JsonObject();
            matrix.addProperty("matrix_id", 0);
        }
        return matrix;
    }

    /** Watching/reading points (type, ids, token): one point per id to the member the token names. */
    private static JsonObject addPoint(StubServer server, Request q) {
        JsonObject member = Members.member(server, Members.id(server, q.param("token")));
        if (member == null) {
            throw new Fail(401, "请先登录");
        }
        int points = q.require("ids").split(",").length;
        member.addProperty("point", number(member.get("point")) + points);
        JsonObject record = new JsonObject();
        record.addProperty("type", q.param("type"));
        record.addProperty("ids", q.param("ids"));
        record.add("member_id", member.get("member_id"));
        server.add("saas_points", record, "id");
        JsonObject data = new JsonObject();
        data.add("point", member.get("point"));
        return data;
    }
}
