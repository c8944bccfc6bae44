// The server stand-in's logic for the disclose part: reports, their review, comments, likes, collections, notices
// and points, kept per member.
package stub.server.disclose;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import stub.server.Members;
import stub.server.StubServer;

/**
 * Reports (disclose_reports, id news_id) are listed to everyone once approved (status 1), newest first, paged by
 * page/size; a member sees all of their own. A like or dislike (disclose_votes) is one per member and report and
 * moves the report's agree/oppose counts; collections (disclose_collects) are one per member and report. Comments
 * (disclose_comments) count on the report and their parent. Likes, comments and replies leave a notice
 * (disclose_dynamics) for the author. Points add up on the member's record (members, the user centre's), where
 * 我的 shows them. A member is the member id
 * ({@link Members}) that the token the app sends names; records keep it as uid.
 */
public class DiscloseHook implements StubServer.Hook {
  private static final int PAGE_SIZE = 10;

  @Override
  public Object handle(String name, StubServer.Request r, StubServer s) {
    synchronized (s) {
      switch (name) {
        case "newest": return page(r, reports(s, x -> approved(x) && column(x, r)), "news_id");
        case "hot": {
          List<JsonObject> hot = reports(s, x -> approved(x) && column(x, r));
          hot.sort(Comparator.comparingInt((JsonObject x) -> num(x, "agree") + num(x, "commentCount")).reversed());
          return toArray(hot.subList(0, Math.min(10, hot.size())));
        }
        case "search": {
          String key = r.require("keyword");
          return page(r, reports(s, x -> approved(x) && text(x, "burst_content").contains(key)), "news_id");
        }
        case "mine": {
          String uid = member(r, s);
          return toArray(reports(s, x -> uid.equals(text(x, "uid"))));
        }
        case "detail": return detail(report(s, r.require("news_id")), r, s);
        case "editDetail": return own(report(s, r.require("news_id")), r, s);
        case "create": return create(r, s);
        case "modify": return modify(r, s);
        case "comments": return comments(r, s);
        case "addComment": return addComment(r, s);
        case "likeOrDislike": return vote(r, s);
        case "likeComment": return likeComment(r, s);
        case "collect": return collect(r, s, true);
        case "cancelCollect": return collect(r, s, false);
        case "dynamics": {
          String uid = member(r, s);
          List<JsonObject> list = all(s, "disclose_dynamics", x -> uid.equals(text(x, "uid")));
          return page(r, list, "id");
        }
        case "editPoint": return editPoint(r, s);
        default: throw new StubServer.Fail(404, "no such hook " + name);
      }
    }
  }

  static String member(StubServer.Request r, StubServer s) {
    String uid = Members.id(s, r.param("token"));
    if (uid == null) throw new StubServer.Fail(401, "请先登录");
    return uid;
  }

  static boolean approved(JsonObject x) { return num(x, "status") == 1; }

  static boolean column(JsonObject x, StubServer.Request r) {
    String col = r.param("special_column_id");
    return col == null || col.isEmpty() || col.equals(text(x, "special_column_id"));
  }

  static String text(JsonObject x, String f) {
    JsonElement e = x.get(f);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  static int num(JsonObject x, String f) {
    JsonElement e = x.get(f);
    try { return e == null || e.isJsonNull() ? 0 : e.getAsInt(); } catch (RuntimeException ex) { return 0; }
  }

  static List<JsonObject> all(StubServer s, String collection, Predicate<JsonObject> keep) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : s.collection(collection)) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
    return out;
  }

  static List<JsonObject> reports(StubServer s, Predicate<JsonObject> keep) {
    List<JsonObject> list = all(s, "disclose_reports", keep);
    list.sort(Comparator.comparingLong((JsonObject x) -> Long.parseLong(text(x, "news_id"))).reversed());
    return list;
  }

  static JsonObject report(StubServer s, String newsId) {
    JsonObject x = s.find("disclose_reports", "news_id", newsId);
    if (x == null) throw new StubServer.Fail(404, "报料不存在");
    return x;
  }

  static JsonArray toArray(List<JsonObject> list) {
    JsonArray a = new JsonArray();
    list.forEach(a::add);
    return a;
  }

  /** Page "page" (from 1) of "size" items (default 10). */
  static JsonArray page(StubServer.Request r, List<JsonObject> list, String idField) {
    int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
    int size = r.param("size") == null ? PAGE_SIZE : Integer.parseInt(r.param("size"));
    int from = Math.min(list.size(), (page - 1) * size);
    return toArray(list.subList(from, Math.min(list.size(), from + size)));
  }

  static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()); }

  /** The report as the member sees it: their vote and collection, one more view. */
  static JsonObject detail(JsonObject report, StubServer.Request r, StubServer s) {
    report.addProperty("view_count", num(report, "view_count") + 1);
    JsonObject out = report.deepCopy();
    String uid = Members.id(s, r.param("token"));
    if (uid != null) {
      JsonObject vote = s.find("disclose_votes", "key", uid + "/" + text(report, "news_id"));
      if (vote != null) {
        out.addProperty("fabulousStatus", 1);
        out.addProperty("fabulousStatusType", num(vote, "type"));
      }
      out.addProperty("collectionStatus", s.find("disclose_collects", "key", uid + "/" + text(report, "news_id")) != null ? 1 : 0);
    }
    return out;
  }

  static JsonObject own(JsonObject report, StubServer.Request r, StubServer s) {
    if (!member(r, s).equals(text(report, "uid"))) throw new StubServer.Fail(403, "只能编辑自己的报料");
    return report;
  }

  static void fill(JsonObject report, StubServer.Request r, StubServer s) {
    for (String f : new String[]{"burst_content", "category_id", "special_column_id", "address", "anonymous", "mobile",
        "type", "cover_map", "attchment", "photo", "nickname"}) {
      if (r.params.containsKey(f)) report.add(f, r.params.get(f));
    }
    if (text(report, "burst_content").trim().isEmpty()) throw new StubServer.Fail(400, "请输入内容");
    JsonObject category = s.find("disclose_categories", "id", text(report, "category_id"));
    if (category != null) report.add("categoryName", category.get("name"));
    JsonObject column = s.find("disclose_columns", "id", text(report, "special_column_id"));
    if (column != null) report.add("special_column_title", column.get("title"));
    report.addProperty("status", 0);
  }

  static JsonObject create(StubServer.Request r, StubServer s) {
    String uid = member(r, s);
    JsonObject report = new JsonObject();
    fill(report, r, s);
    report.addProperty("uid", uid);
    report.addProperty("created_at", now());
    report.addProperty("agree", 0);
    report.addProperty("oppose", 0);
    report.addProperty("view_count", 0);
    report.addProperty("commentCount", 0);
    report.addProperty("handel_status", 0);
    report.addProperty("share_url", "h5/disclose.html");
    s.add("disclose_reports", report, "news_id");
    notice(s, uid, report, 2, "");
    return report;
  }

  static JsonObject modify(StubServer.Request r, StubServer s) {
    JsonObject report = own(report(s, r.require("news_id")), r, s);
    fill(report, r, s);
    notice(s, text(report, "uid"), report, 2, "");
    return report;
  }

  static void notice(StubServer s, String uid, JsonObject report, int type, String content) {
    JsonObject d = new JsonObject();
    d.addProperty("uid", uid);
    d.addProperty("type", type);
    d.add("status", report.get("status"));
    d.add("news_id", report.get("news_id"));
    d.add("special_column_id", report.get("special_column_id"));
    d.add("burst_content", report.get("burst_content"));
    d.add("cover_map", report.get("cover_map"));
    d.addProperty("content", content);
    d.addProperty("created_at", now());
    s.add("disclose_dynamics", d, "id");
  }

  static JsonArray comments(StubServer.Request r, StubServer s) {
    String newsId = r.require("news_id");
    List<JsonObject> top = all(s, "disclose_comments", x -> newsId.equals(text(x, "news_id"))
        && (text(x, "parent_id").isEmpty() || "0".equals(text(x, "parent_id"))));
    top.sort(Comparator.comparingLong((JsonObject x) -> Long.parseLong(text(x, "comment_id"))).reversed());
    String uid = Members.id(s, r.param("token"));
    JsonArray out = page(r, top, "comment_id");
    for (JsonElement e : out) {
      JsonObject c = e.getAsJsonObject();
      c.addProperty("is_praise", uid != null && s.find("disclose_comment_likes", "key", uid + "/" + text(c, "comment_id")) != null ? 1 : 0);
    }
    return out;
  }

  static JsonObject addComment(StubServer.Request r, StubServer s) {
    String uid = member(r, s);
    String content = r.param("content");
    if (content == null || content.trim().isEmpty()) throw new StubServer.Fail(400, "请输入内容");
    JsonObject report = report(s, r.require("news_id"));
    JsonObject c = new JsonObject();
    for (String f : new String[]{"news_id", "photo", "nickname", "content", "to_nickname", "to_uid", "parent_id"}) {
      if (r.params.containsKey(f)) c.add(f, r.params.get(f));
    }
    c.addProperty("uid", uid);
    c.addProperty("created_at", now());
    c.addProperty("praise_num", 0);
    c.addProperty("reply_count", 0);
    s.add("disclose_comments", c, "comment_id");
    report.addProperty("commentCount", num(report, "commentCount") + 1);
    JsonObject parent = s.find("disclose_comments", "comment_id", text(c, "parent_id"));
    if (parent != null) parent.addProperty("reply_count", num(parent, "reply_count") + 1);
    String to = parent != null ? text(parent, "uid") : text(report, "uid");
    if (!to.equals(uid)) notice(s, to, report, parent != null ? 7 : 5, content);
    return c;
  }

  static JsonObject vote(StubServer.Request r, StubServer s) {
    String uid = member(r, s);
    int type = Integer.parseInt(r.require("type"));
    if (type != 1 && type != 2) throw new StubServer.Fail(400, "type 1 or 2");
    JsonObject report = report(s, r.require("news_id"));
    String key = uid + "/" + text(report, "news_id");
    JsonObject vote = s.find("disclose_votes", "key", key);
    if (vote != null && num(vote, "type") == type) throw new StubServer.Fail(409, type == 1 ? "已经点过赞了" : "已经踩过了");
    if (vote != null) {
      String old = num(vote, "type") == 1 ? "agree" : "oppose";
      report.addProperty(old, Math.max(0, num(report, old) - 1));
    } else {
      vote = new JsonObject();
      vote.addProperty("key", key);
      s.add("disclose_votes", vote, "id");
    }
    vote.addProperty("type", type);
    String counter = type == 1 ? "agree" : "oppose";
    report.addProperty(counter, num(report, counter) + 1);
    if (!uid.equals(text(report, "uid"))) notice(s, text(report, "uid"), report, type == 1 ? 3 : 4, "");
    return report;
  }

  static JsonObject likeComment(StubServer.Request r, StubServer s) {
    String uid = member(r, s);
    JsonObject c = s.find("disclose_comments", "comment_id", r.require("comment_id"));
    if (c == null) throw new StubServer.Fail(404, "评论不存在");
    String key = uid + "/" + text(c, "comment_id");
    if (s.find("disclose_comment_likes", "key", key) != null) throw new StubServer.Fail(409, "已经点过赞了");
    JsonObject like = new JsonObject();
    like.addProperty("key", key);
    s.add("disclose_comment_likes", like, "id");
    c.addProperty("praise_num", num(c, "praise_num") + 1);
    return c;
  }

  static JsonObject collect(StubServer.Request r, StubServer s, boolean on) {
    String uid = member(r, s);
    JsonObject report = report(s, r.require("news_id"));
    String key = uid + "/" + text(report, "news_id");
    JsonObject existing = s.find("disclose_collects", "key", key);
    if (on && existing == null) {
      JsonObject c = new JsonObject();
      c.addProperty("key", key);
      s.add("disclose_collects", c, "id");
    } else if (!on && existing != null) {
      s.collection("disclose_collects").remove(existing);
    } else {
      throw new StubServer.Fail(409, on ? "已经收藏过了" : "还没有收藏");
    }
    JsonObject out = new JsonObject();
    out.addProperty("collectionStatus", on ? 1 : 0);
    return out;
  }

  static JsonObject editPoint(StubServer.Request r, StubServer s) {
    JsonObject member = Members.member(s, member(r, s));
    if (member == null) throw new StubServer.Fail(401, "请先登录");
    member.addProperty("point", num(member, "point") + Integer.parseInt(r.require("point")));
    JsonObject total = new JsonObject();
    total.add("point", member.get("point"));
    return total;
  }
}
