// The user centre's part of the server stand-in (stubs/java/stub/server): members, SMS codes, sign-in, profile,
// third-party binds, addresses, collections, history, push messages and points. Routes: stub/server/routes/user.routes.
package stub.server.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stub.server.Members;
import stub.server.StubServer;
import stub.server.StubServer.Fail;
import stub.server.StubServer.Request;

/**
 * Member state lives in the collections "members", "sms_codes" (codes it issued, one per phone and purpose,
 * used up when checked), "addresses", "stars", "footprints", "push_messages" and "push_reads". A request is
 * signed in by the header "token" (issued at sign-in). The SMS gateway is the stand-in's too: what it
 * "sent" is readable at GET stub/sms/inbox?mobile= (what the phone received) and shows in the run's output.
 */
public class UserHook implements StubServer.Hook {
  private static final SecureRandom RANDOM = new SecureRandom();
  /** auth_type / cancelBindInfo type: 1 QQ, 2 WeChat, 3 Weibo. */
  private static final String[] PLATFORM = {null, "qq", "wx", "wb"};

  @Override
  public Object handle(String name, Request q, StubServer s) {
    switch (name) {
      case "sendCode": return sendCode(q, s);
      case "inbox": return inbox(q, s);
      case "login": return login(q, s);
      case "thirdLogin": return thirdLogin(q, s);
      case "bindThird": return bindThird(q, s);
      case "cancelBind": {
        String platform = platform(q.require("type"));
        JsonObject m = member(q, s);
        m.remove(platform);
        other(m).remove(platform);
        return null;
      }
      case "updatePass": {
        JsonObject m = findMember(s, "mobile", q.require("mobile"));
        if (m == null) throw new Fail(400, "该手机号未注册");
        checkCode(q, s, q.require("mobile"), "2");
        m.addProperty("password", q.require("password"));
        return null;
      }
      case "checkCode": checkCode(q, s, q.require("mobile"), null); return null;
      case "bindMobile": return bindMobile(q, s, member(q, s));
      case "bindMobileAfterLogin": {
        JsonObject m = member(q, s);
        String openid = q.param("openid");
        if (openid != null && !openid.isEmpty() && !"null".equals(openid) && q.param("type") != null) {
          int type = Integer.parseInt(q.param("type"));
          if (type >= 1 && type <= 3) m.addProperty(PLATFORM[type], openid);
        }
        return bindMobile(q, s, m);
      }
      case "updateMember": {
        JsonObject m = member(q, s);
        for (Map.Entry<String, JsonElement> e : q.params.entrySet()) {
          if (!List.of("member_code", "site_code", "token", "password", "member_id", "mobile").contains(e.getKey())) m.add(e.getKey(), e.getValue());
        }
        // The region is sent as codes (province, city, district); the profile reads it back by name.
        JsonArray level = s.doc("regions").getAsJsonArray();
        for (String key : List.of("province", "city", "district")) {
          String code = q.param(key);
          if (code == null || level == null) break;
          JsonObject found = null;
          for (JsonElement e : level) if (code.equals(e.getAsJsonObject().get("code").getAsString())) found = e.getAsJsonObject();
          m.addProperty(key + "_name", found == null ? "" : found.get("name").getAsString());
          level = found != null && found.has("children") ? found.getAsJsonArray("children") : null;
        }
        return null;
      }
      case "memberInfo": return memberInfo(member(q, s));
      case "otherMemberInfo": {
        JsonObject m = member(q, s);
        JsonObject info = new JsonObject();
        for (String k : List.of("head_pic", "member_nickname", "desc", "province_name", "city_name", "district_name", "idcard_number", "sex", "birthday")) {
          if (m.has(k)) info.add(k, m.get(k));
        }
        return info;
      }
      case "cancelMember": {
        JsonObject m = member(q, s);
        Members.forget(s, m.get("member_id").getAsString());
        s.collection("members").asList().removeIf(e -> e.getAsJsonObject().get("member_code") != null
            && e.getAsJsonObject().get("member_code").equals(m.get("member_code")));
        return null;
      }
      case "memberPage": {
        JsonObject page = new JsonObject();
        page.addProperty("page", s.doc("user_page").toString());
        return page;
      }
      case "deleteByIds": return deleteByIds(q, s);
      case "clearStars": return clear(s, "stars", member(q, s), q.require("type"));
      case "clearFootprints": return clear(s, "footprints", member(q, s), null);
      case "checkUpdate": {
        JsonObject latest = s.doc("app_version").getAsJsonObject();
        if (compare(q.require("version"), latest.get("version").getAsString()) >= 0) throw new Fail(201, "当前已是最新版本");
        return latest;
      }
      case "msgStyle": {
        JsonObject m = member(q, s);
        JsonObject kv = new JsonObject();
        kv.addProperty("key", 99);
        kv.addProperty("value", m.has("msg_style") ? m.get("msg_style").getAsInt() : 1);
        JsonArray list = new JsonArray();
        list.add(kv);
        return list;
      }
      case "updateMsgStyle": {
        if (!"99".equals(q.require("key"))) throw new Fail(400, "unknown key");
        member(q, s).addProperty("msg_style", Integer.parseInt(q.require("value")));
        return null;
      }
      case "saveAddress": return saveAddress(q, s);
      case "deleteAddress": {
        JsonObject m = member(q, s);
        if (!s.collection("addresses").asList().removeIf(e -> e.getAsJsonObject().get("id").getAsString().equals(q.require("id"))
            && e.getAsJsonObject().get("member_id").equals(m.get("member_id")))) throw new Fail(400, "地址不存在");
        throw new Fail(200, "删除成功");
      }
      case "pushList": return pushList(q, s);
      case "noRead": {
        JsonObject m = saasMember(q, s);
        int unread = 0;
        for (JsonElement e : s.collection("push_messages")) if (!read(s, m, e.getAsJsonObject())) unread++;
        return Map.of("allCount", unread);
      }
      case "readAll": {
        JsonObject m = saasMember(q, s);
        for (JsonElement e : s.collection("push_messages")) {
          if (!read(s, m, e.getAsJsonObject())) {
            JsonObject r = new JsonObject();
            r.add("member_id", m.get("member_id"));
            r.add("message_id", e.getAsJsonObject().get("id"));
            s.collection("push_reads").add(r);
          }
        }
        return null;
      }
      case "readNotices": {
        member(q, s);
        for (JsonElement e : s.collection("notices")) e.getAsJsonObject().addProperty("read", 1);
        return null;
      }
      case "pointTasks": saasKey(q, s); return s.doc("point_tasks");
      case "dynamicInfo": {
        JsonObject m = saasMember(q, s);
        JsonObject info = new JsonObject();
        int point = m.has("point") ? m.get("point").getAsInt() : 0;
        info.addProperty("point", point);
        info.addProperty("level", 1 + point / 100);
        info.add("medal_list", m.has("medal_list") ? m.get("medal_list") : new JsonArray());
        return info;
      }
      default: throw new Fail(404, "no hook " + name);
    }
  }

  /** Issues a 6-digit code to the phone for a purpose (state 1 sign-in, 2 password reset) and "sends" it. */
  private Object sendCode(Request q, StubServer s) {
    String mobile = q.require("mobile");
    if (!mobile.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
    String state = q.param("state") == null ? "1" : q.param("state");
    if ("2".equals(state) && findMember(s, "mobile", mobile) == null) throw new Fail(400, "该手机号未注册");
    String code = String.format("%06d", RANDOM.nextInt(1_000_000));
    JsonArray codes = s.collection("sms_codes");
    for (int i = codes.size() - 1; i >= 0; i--) {
      JsonObject c = codes.get(i).getAsJsonObject();
      if (mobile.equals(c.get("mobile").getAsString()) && state.equals(c.get("state").getAsString())) codes.remove(i);
    }
    JsonObject record = new JsonObject();
    record.addProperty("mobile", mobile);
    record.addProperty("state", state);
    record.addProperty("code", code);
    codes.add(record);
    JsonObject sms = new JsonObject();
    sms.addProperty("mobile", mobile);
    sms.addProperty("text", "您的验证码是" + code);
    sms.addProperty("code", code);
    s.add("sms_inbox", sms, "id");
    System.out.println("(SMS to " + mobile + ": " + sms.get("text").getAsString() + ")");
    return null;
  }

  private Object inbox(Request q, StubServer s) {
    JsonArray out = new JsonArray();
    for (JsonElement e : s.collection("sms_inbox")) if (q.require("mobile").equals(e.getAsJsonObject().get("mobile").getAsString())) out.add(e);
    return out;
  }

  /** Uses up the code issued to the phone (for the state, or for any purpose when state is null); Fail when it doesn't match. */
  private void checkCode(Request q, StubServer s, String mobile, String state) {
    String code = q.param("code");
    JsonArray codes = s.collection("sms_codes");
    for (int i = 0; i < codes.size(); i++) {
      JsonObject c = codes.get(i).getAsJsonObject();
      if (mobile.equals(c.get("mobile").getAsString()) && (state == null || state.equals(c.get("state").getAsString()))
          && c.get("code").getAsString().equals(code)) {
        codes.remove(i);
        return;
      }
    }
    throw new Fail(400, "验证码错误");
  }

  private Object login(Request q, StubServer s) {
    String mobile = q.require("mobile");
    JsonObject m = findMember(s, "mobile", mobile);
    if (m == null) m = findMember(s, "member_name", mobile);
    String password = q.param("password");
    boolean first = false;
    if ("1".equals(q.param("state"))) {
      checkCode(q, s, mobile, "1");
      if (m == null) {
        m = register(s, mobile);
        first = true;
      }
    } else {
      if (m == null || password == null || !password.equals(m.has("password") ? m.get("password").getAsString() : null)) {
        throw new Fail(400, "账号或密码错误");
      }
      if (q.param("code") != null) checkCode(q, s, m.get("mobile").getAsString(), "1");
    }
    if (m.has("status") && m.get("status").getAsInt() != 1) throw new Fail(400, "当前账号已被冻结");
    return signIn(s, m, first);
  }

  private Object thirdLogin(Request q, StubServer s) {
    int type = Integer.parseInt(q.require("auth_type"));
    String platform = platform(String.valueOf(type));
    String openid = openId(q, type);
    JsonObject m = findMember(s, platform, openid);
    boolean first = false;
    if (m == null) {
      m = register(s, null);
      m.addProperty(platform, openid);
      JsonObject info = new JsonObject();
      info.addProperty("uid", openid);
      info.addProperty("nick_name", platform + "_" + openid);
      info.addProperty("type", type);
      other(m).add(platform, info);
      first = true;
    }
    return signIn(s, m, first);
  }

  private Object bindThird(Request q, StubServer s) {
    JsonObject m = member(q, s);
    int type = Integer.parseInt(q.require("auth_type"));
    String platform = platform(String.valueOf(type));
    String openid = openId(q, type);
    JsonObject other = findMember(s, platform, openid);
    if (other != null && other != m) throw new Fail(400, "该账号已绑定其他用户");
    m.addProperty(platform, openid);
    JsonObject info = new JsonObject();
    info.addProperty("uid", openid);
    info.addProperty("nick_name", platform + "_" + openid);
    info.addProperty("type", type);
    other(m).add(platform, info);
    String task = new String[]{null, "bindQq", "bindWeixin", "bindWeibo"}[type];
    int point = taskPoint(s, task, m);
    return Map.of("add_point", point);
  }

  private Object bindMobile(Request q, StubServer s, JsonObject m) {
    String mobile = q.require("mobile");
    checkCode(q, s, mobile, null);
    JsonObject owner = findMember(s, "mobile", mobile);
    if (owner != null && owner != m) throw new Fail(400, "该手机号已绑定其他账号");
    m.addProperty("mobile", mobile);
    return null;
  }

  private JsonObject register(StubServer s, String mobile) {
    JsonObject m = new JsonObject();
    if (mobile != null) {
      m.addProperty("mobile", mobile);
      m.addProperty("member_name", mobile);
      m.addProperty("member_nickname", "用户" + mobile.substring(mobile.length() - 4));
    } else {
      m.addProperty("member_nickname", "新用户");
    }
    m.addProperty("status", 1);
    m.addProperty("point", 0);
    s.add("members", m, "member_id");
    m.addProperty("member_code", "M" + m.get("member_id").getAsString());
    return m;
  }

  /** A new token for the member and the sign-in answer (UserData). */
  private Object signIn(StubServer s, JsonObject m, boolean first) {
    String token = Members.issue(s, m.get("member_id").getAsString());
    JsonObject info = memberInfo(m);
    info.addProperty("is_first_login", first);
    info.addProperty("add_point", first ? taskPoint(s, "register", m) : 0);
    JsonObject data = new JsonObject();
    data.add("member_info", info);
    data.addProperty("token", token);
    return data;
  }

  /** Gives the member a task's points once; returns them (0 when already given). */
  private int taskPoint(StubServer s, String task, JsonObject m) {
    JsonArray done = m.has("tasks_done") ? m.getAsJsonArray("tasks_done") : new JsonArray();
    m.add("tasks_done", done);
    JsonElement t = s.doc("point_tasks").getAsJsonObject().get(task);
    if (t == null || done.contains(new JsonPrimitive(task))) return 0;
    int point = t.getAsJsonObject().get("point").getAsInt();
    done.add(task);
    m.addProperty("point", (m.has("point") ? m.get("point").getAsInt() : 0) + point);
    return point;
  }

  private JsonObject memberInfo(JsonObject m) {
    JsonObject info = m.deepCopy();
    for (String k : List.of("password", "token", "tasks_done", "msg_style")) info.remove(k);
    return info;
  }

  private static JsonObject other(JsonObject m) {
    if (!m.has("other_info")) m.add("other_info", new JsonObject());
    return m.getAsJsonObject("other_info");
  }

  private static String platform(String type) {
    try {
      return PLATFORM[Integer.parseInt(type)];
    } catch (RuntimeException e) {
      throw new Fail(400, "unknown type " + type);
    }
  }

  private static String openId(Request q, int type) {
    // WeChat sends an auth code (its stand-in's code names the account), QQ an openid, Weibo a uid.
    String id = type == 2 ? q.param("code") : type == 1 ? q.param("openid") : q.param("uid");
    if (id == null || id.isEmpty()) throw new Fail(400, "授权失败");
    return id;
  }

  /**
   * The member whose field has the value. The collection "members" is shared with the start chain's seed, which
   * holds bare records of the same people: a full user-centre record (with member_id) is preferred.
   */
  static JsonObject findMember(StubServer s, String field, String value) {
    JsonObject any = null;
    for (JsonElement e : s.collection("members")) {
      JsonObject m = e.getAsJsonObject();
      if (value == null || !value.equals(m.has(field) && !m.get(field).isJsonNull() ? m.get(field).getAsString() : null)) continue;
      if (m.has("member_id")) return m;
      if (any == null) any = m;
    }
    return any;
  }

  /** The signed-in member (the one the header token names), else Fail 401. */
  static JsonObject member(Request q, StubServer s) {
    JsonObject m = Members.member(s, Members.id(s, q.headers.get("token")));
    if (m == null) throw new Fail(401, "请先登录");
    return m;
  }

  private static void saasKey(Request q, StubServer s) {
    String key = s.doc("user_configs").getAsJsonObject().getAsJsonObject("site_data").get("access_key").getAsString();
    if (!key.equals(q.headers.get("access-key"))) throw new Fail(401, "access-key错误");
  }

  private static JsonObject saasMember(Request q, StubServer s) {
    saasKey(q, s);
    return member(q, s);
  }

  private static boolean read(StubServer s, JsonObject m, JsonObject message) {
    for (JsonElement e : s.collection("push_reads")) {
      JsonObject r = e.getAsJsonObject();
      if (r.get("member_id").equals(m.get("member_id")) && r.get("message_id").equals(message.get("id"))) return true;
    }
    return false;
  }

  private Object pushList(Request q, StubServer s) {
    saasKey(q, s);
    int page = Integer.parseInt(q.param("page") == null ? "1" : q.param("page"));
    int size = Integer.parseInt(q.param("size") == null ? "20" : q.param("size"));
    List<JsonElement> all = s.collection("push_messages").asList();
    int from = Math.min((page - 1) * size, all.size());
    JsonArray datas = new JsonArray();
    all.subList(from, Math.min(from + size, all.size())).forEach(datas::add);
    Map<String, Object> out = new LinkedHashMap<>();
    out.put("datas", datas);
    out.put("totalPage", Math.max(1, (all.size() + size - 1) / size));
    return out;
  }

  /** deleteStarList / deleteHistory: ids "1,2,3" of the member's own records. */
  private Object deleteByIds(Request q, StubServer s) {
    JsonObject m = member(q, s);
    boolean stars = q.path.contains("star");
    String collection = stars ? "stars" : "footprints", idField = stars ? "star_id" : "footprint_id";
    List<String> ids = Arrays.asList(q.require("ids").split(","));
    List<JsonElement> gone = new ArrayList<>();
    for (JsonElement e : s.collection(collection)) {
      JsonObject r = e.getAsJsonObject();
      if (ids.contains(r.get(idField).getAsString()) && r.get("member_code").equals(m.get("member_code"))) gone.add(e);
    }
    if (gone.isEmpty()) throw new Fail(400, "记录不存在");
    s.collection(collection).asList().removeAll(gone);
    return Map.of("deleted", gone.size());
  }

  private Object clear(StubServer s, String collection, JsonObject m, String type) {
    s.collection(collection).asList().removeIf(e -> e.getAsJsonObject().get("member_code").equals(m.get("member_code"))
        && (type == null || type.equals(e.getAsJsonObject().get("type").getAsString())));
    return null;
  }

  /** Adds an address, or updates the member's address with the id; a default address clears the others' flag. */
  private Object saveAddress(Request q, StubServer s) {
    JsonObject m = member(q, s);
    JsonObject address = null;
    if (q.param("id") != null) {
      for (JsonElement e : s.collection("addresses")) {
        JsonObject a = e.getAsJsonObject();
        if (a.get("id").getAsString().equals(q.param("id")) && a.get("member_id").equals(m.get("member_id"))) address = a;
      }
      if (address == null) throw new Fail(400, "地址不存在");
    } else {
      address = new JsonObject();
    }
    for (String k : List.of("real_name", "mobile", "country", "province", "city", "district", "details")) {
      if (q.param(k) != null) address.addProperty(k, q.param(k));
    }
    String isDefault = q.param("is_default");
    int flag = "1".equals(isDefault) || "true".equals(isDefault) ? 1 : 0;
    address.addProperty("is_default", flag);
    address.add("member_id", m.get("member_id"));
    if (!address.has("id")) s.add("addresses", address, "id");
    if (flag == 1) {
      for (JsonElement e : s.collection("addresses")) {
        JsonObject a = e.getAsJsonObject();
        if (a != address && a.get("member_id").equals(m.get("member_id"))) a.addProperty("is_default", 0);
      }
    }
    // The app shows the answer's msg: a Fail with the ok code answers success with this msg.
    throw new Fail(200, "保存成功");
  }

  private static int compare(String a, String b) {
    String[] x = a.split("\\."), y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
      if (d != 0) return d;
    }
    return 0;
  }
}
