// The server stand-in's logic for the discover part: a member's home services and service authorizations.
package stub.server.discover;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stub.server.StubServer;

/**
 * Home services: per member and plate, the saved plate_service_id order (discover_recommends), answered as the
 * services of that plate's index (discover_plates) followed by the "more" entry. At most 20 entries are kept.
 * Authorization: a service's authorize_required/authorize_info come from its entry in discover_plates; a member's
 * consent is a record in discover_authorizations. Member 0 is no member.
 */
public class DiscoverHook implements StubServer.Hook {
  static final int MAX_HOME_SERVICES = 20;

  @Override
  public Object handle(String name, StubServer.Request request, StubServer server) {
    synchronized (server) {
      switch (name) {
        case "recommendList": return recommendList(request.require("plate_id"), request.require("member_id"), server);
        case "settingRecommend": return settingRecommend(request, server);
        case "getAuthorizeInfo": return authorizeInfo(request.require("service_id"), request.require("member_id"), server);
        case "updateAuthorizeStatus": return authorize(request.require("service_id"), request.require("member_id"), server);
        default: throw new StubServer.Fail(404, "no such hook " + name);
      }
    }
  }

  private static JsonArray recommendList(String plateId, String memberId, StubServer server) {
    JsonArray result = new JsonArray();
    JsonObject saved = recommends(plateId, memberId, server);
    if (saved != null) {
      for (JsonElement id : saved.getAsJsonArray("plate_service_id")) {
        JsonObject service = service(plateId, "plate_service_id", id.getAsString(), server);
        if (service != null) {
          JsonObject item = service.deepCopy();
          item.addProperty("is_more", 0);
          result.add(item);
        }
      }
    }
    JsonObject more = new JsonObject();
    more.addProperty("name", "更多");
    more.addProperty("is_more", 1);
    result.add(more);
    return result;
  }

  private static Object settingRecommend(StubServer.Request request, StubServer server) {
    String plateId = request.require("plate_id");
    String memberId = request.require("member_id");
    if ("0".equals(memberId)) throw new StubServer.Fail(401, "请先登录");
    JsonElement ids = request.params.get("plate_service_id");
    if (ids == null || !ids.isJsonArray()) throw new StubServer.Fail(400, "missing plate_service_id");
    JsonArray kept = new JsonArray();
    for (JsonElement id : ids.getAsJsonArray()) {
      if (service(plateId, "plate_service_id", id.getAsString(), server) != null) kept.add(id);
    }
    if (kept.size() > MAX_HOME_SERVICES) throw new StubServer.Fail(400, "首页服务最多" + MAX_HOME_SERVICES + "个");
    JsonObject saved = recommends(plateId, memberId, server);
    if (saved == null) {
      saved = new JsonObject();
      saved.addProperty("plate_id", plateId);
      saved.addProperty("member_id", memberId);
      server.add("discover_recommends", saved, "id");
    }
    saved.add("plate_service_id", kept);
    return saved;
  }

  private static JsonObject authorizeInfo(String serviceId, String memberId, StubServer server) {
    JsonObject service = service(null, "service_id", serviceId, server);
    if (service == null) throw new StubServer.Fail(404, "no service " + serviceId);
    JsonObject data = new JsonObject();
    data.addProperty("authorize_required", service.has("authorize_required") ? service.get("authorize_required").getAsInt() : 0);
    data.addProperty("authorize_status", authorization(serviceId, memberId, server) != null ? 1 : 0);
    data.add("service_img", service.get("img"));
    data.add("authorize_info", service.get("authorize_info"));
    return data;
  }

  private static JsonObject authorize(String serviceId, String memberId, StubServer server) {
    if ("0".equals(memberId)) throw new StubServer.Fail(401, "请先登录");
    if (service(null, "service_id", serviceId, server) == null) throw new StubServer.Fail(404, "no service " + serviceId);
    JsonObject record = authorization(serviceId, memberId, server);
    if (record == null) {
      record = new JsonObject();
      record.addProperty("service_id", serviceId);
      record.addProperty("member_id", memberId);
      server.add("discover_authorizations", record, "id");
    }
    return record;
  }

  private static JsonObject recommends(String plateId, String memberId, StubServer server) {
    for (JsonElement e : server.collection("discover_recommends")) {
      JsonObject r = e.getAsJsonObject();
      if (plateId.equals(r.get("plate_id").getAsString()) && memberId.equals(r.get("member_id").getAsString())) return r;
    }
    return null;
  }

  private static JsonObject authorization(String serviceId, String memberId, StubServer server) {
    for (JsonElement e : server.collection("discover_authorizations")) {
      JsonObject r = e.getAsJsonObject();
      if (serviceId.equals(r.get("service_id").getAsString()) && memberId.equals(r.get("member_id").getAsString())) return r;
    }
    return null;
  }

  /** The first service of the index plateId (any index when null) whose field has the value. */
  private static JsonObject service(String plateId, String field, String value, StubServer server) {
    for (JsonElement p : server.collection("discover_plates")) {
      JsonObject plate = p.getAsJsonObject();
      if (plateId != null && !plateId.equals(plate.get("index_id").getAsString()) || !plate.has("service_list")) continue;
      for (JsonElement s : plate.getAsJsonArray("service_list")) {
        JsonElement v = s.getAsJsonObject().get(field);
        if (v != null && value.equals(v.getAsString())) return s.getAsJsonObject();
      }
    }
    return null;
  }
}
