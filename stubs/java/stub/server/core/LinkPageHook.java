// The server stand-in's web pages that the seed links to (H5 services, news and live pages, share pages, ads): each is
// a plain page written from the seed record that holds the link (its title and its text).
package stub.server.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import stub.server.StubServer;

/** The page at the request's path: the title and text of the innermost seed record (or its nearest holder with a title) linking to it. */
public class LinkPageHook implements StubServer.Hook {
  private static final String[] TITLES = {"title", "informationTitle", "name", "serviceName", "goodsName", "banner_title", "plateName", "radio_name", "video_title", "special_column_title"};
  private static final String[] TEXTS = {"intro", "subtitle", "description", "service_intro", "content", "remarks", "video_intro", "burst_content", "now_radio_program_name"};

  @Override
  public Object handle(String name, StubServer.Request q, StubServer s) {
    String link = s.baseUrl() + q.path;
    for (String doc : s.names()) {
      JsonObject record = find(s.doc(doc), link, q, new ArrayDeque<>());
      if (record != null) {
        String title = first(record, TITLES), text = first(record, TEXTS);
        return page(title, text.isEmpty() ? "" : "<p>" + text + "</p>");
      }
    }
    throw new StubServer.Fail(404, "no page " + q.path);
  }

  /** A plain page: its title as its heading, then the body's HTML. */
  public static String page(String title, String body) {
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
        + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
  }

  /** The record with a title that holds the link (its own field, or a holder's), or null. */
  private static JsonObject find(JsonElement e, String link, StubServer.Request q, Deque<JsonObject> holders) {
    if (e == null || e.isJsonNull()) return null;
    if (e.isJsonArray()) {
      for (JsonElement item : e.getAsJsonArray()) {
        JsonObject found = find(item, link, q, holders);
        if (found != null) return found;
      }
    } else if (e.isJsonObject()) {
      holders.push(e.getAsJsonObject());
      for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
        JsonElement v = m.getValue();
        boolean links = v.isJsonPrimitive() && links(v.getAsString(), link, q);
        JsonObject found = links ? titled(holders) : find(v, link, q, holders);
        if (found != null) return found;
      }
      holders.pop();
    }
    return null;
  }

  /** The value is the link (its query, if any, the request's) or a JSON text holding it. */
  private static boolean links(String value, String link, StubServer.Request q) {
    if (value.contains("\"" + link + "\"")) return true;
    String[] at = value.split("\\?", 2);
    if (!at[0].equals(link)) return false;
    if (at.length > 1) {
      for (String pair : at[1].split("&")) {
        String[] kv = pair.split("=", 2);
        if (!(kv.length > 1 ? kv[1] : "").equals(q.param(kv[0]))) return false;
      }
    }
    return true;
  }

  private static JsonObject titled(Deque<JsonObject> holders) {
    for (JsonObject o : holders) if (!first(o, TITLES).isEmpty()) return o;
    return holders.peek();
  }

  private static String first(JsonObject o, String[] keys) {
    for (String k : keys) {
      JsonElement v = o.get(k);
      if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) return v.getAsString();
    }
    return "";
  }
}
