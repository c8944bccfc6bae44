// The server stand-in: one small HTTP server on localhost that replaces the app's back end for tests and the start command.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import okhttp3.MultipartReader;
import okio.Okio;

/**
 * The server stand-in. It keeps real state: at start (and on {@link #reset()}) it reads every
 * {@code stub/server/data/*.json} (seed data; top-level arrays are collections of records, anything else is a
 * document; parts that name the same collection are joined; the text {@code {base}} becomes this server's
 * {@code http://localhost:PORT/}) and every {@code stub/server/routes/*.routes} (one file per part, all under
 * stubs/resources; files under src/test/resources/stub/server/ join in tests only). A part's hook class goes in
 * stubs/java/stub/server/PART/. Uploaded files and {@code stub/server/files/*} are served at {@code files/NAME}.
 *
 * <p>Route file: one line per endpoint, blank lines and {@code #} comments ignored, tokens split on blanks
 * (templates therefore contain no blanks):
 * <pre>
 * envelope OKCODE TEMPLATE  # envelope of the routes below: $code, $msg (a JSON string), $data; default "200 $data"
 * paged TEMPLATE            # data of a paged list: $items, $total, $page, $size, $pages; default "$items"
 * hook CLASS                # this part's {@link Hook} (public no-arg constructor), used by "hook NAME" routes below
 * METHOD PATH OP TARGET [field=param ...] [option:value ...]
 * </pre>
 * METHOD is GET, POST, PUT, DELETE or * (any); PATH is written without the leading slash and may hold
 * {@code {name}} segments, which become request params. Request params are the query, form, multipart and
 * top-level JSON body fields and path segments; a param that is none of these is looked up among the headers.
 * {@code field=param} pairs match a record's field against the request's param (for list only when the request
 * has the param; for the other ops the param is required; get, update and delete without pairs match the id field
 * against the param "id"). OP on collection TARGET:
 * <ul>
 * <li>list: matching records, newest first, in the paged template; one page when the request has a page or size
 *   param (see page:), else all.
 * <li>get: the first matching record, else code 404.
 * <li>add: stores all request params as a new record (a field=param pair stores param under field; an uploaded
 *   file is stored as its URL, also under "url"), assigns the next id, returns the record.
 * <li>update: merges the request params into the matching record and returns it.
 * <li>delete: removes the matching records, returns {"deleted":n}; none: code 404.
 * <li>toggle: membership of the matching record (e.g. a like of news N by user U): removes it if there, else
 *   adds it; returns {"on":true|false,"count":n}, n = records sharing the first pair's field value.
 * <li>doc: the seed document TARGET; each pair {@code key=param} descends into the member named by the param's value.
 * <li>hook: calls this file's hook with NAME = TARGET.
 * </ul>
 * Options: {@code page:PAGE,SIZE[,FIRST]} (the page and size params, each one name or names joined by /; default
 * page/pageNo/pageNum/pageIndex/p/current, limit/size/pageSize/page_size/rows/count, first page 1, size 10),
 * {@code id:FIELD} (id field, default id), {@code env:TEMPLATE}, {@code ok:CODE}, {@code paged:TEMPLATE}, {@code msg:TEXT}
 * (the $msg of a success, default "ok": where the app shows the server's message to the user), {@code type:MIME}
 * (a page, not JSON: the result's text as is, of that type). Examples:
 * <pre>
 * envelope 200 {"code":$code,"msg":$msg,"data":$data}
 * GET  api/news/list      list news plateId=plate_id paged:{"list":$items,"total":$total}
 * GET  api/news/{id}      get news
 * POST api/comment/add    add comments newsId=news_id id:commentId
 * POST api/news/like      toggle likes newsId=news_id userId=token
 * POST api/Appconf/getConfig doc appconfigs key=site_code
 * POST api/sms/send       hook sendCode
 * GET  api/address        list addresses env:$data
 * </pre>
 * A failure (a hook's {@link Fail}, a missing record or param) answers the envelope with its code and msg; with a
 * template lacking $code it answers that HTTP status instead. The first file (by name) that gives a METHOD PATH
 * serves it; a repeat is reported on stderr, as is a request that no route serves. {@code POST __reset} reloads.
 */
public class StubServer {
  /** A part's own logic that a table line can't express. Return any object Gson can write (the envelope's data). */
  public interface Hook {
    Object handle(String name, Request request, StubServer server);
  }

  /** A failed call: answered with this code and message in the route's envelope. */
  public static class Fail extends RuntimeException {
    public final String code;

    public Fail(Object code, String msg) {
      super(msg);
      this.code = String.valueOf(code);
    }
  }

  /** What the app sent. */
  public static class Request {
    public final String method;
    public final String path;
    public final Map<String, JsonElement> params = new LinkedHashMap<>();
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Request(String method, String path) {
      this.method = method;
      this.path = path;
    }

    /** The param (or header) as text, or null. */
    public String param(String name) {
      JsonElement e = params.get(name);
      return e != null ? text(e) : headers.get(name);
    }

    /** The param, or Fail 400 when it is missing. */
    public String require(String name) {
      String v = param(name);
      if (v == null) throw new Fail(400, "missing " + name);
      return v;
    }
  }

  private static final Gson GSON = new GsonBuilder().serializeNulls().create();
  private static final Pattern VAR = Pattern.compile("\\$(\\w+)");
  private final HttpServer http;
  private final Path uploads;
  private final AtomicInteger uploaded = new AtomicInteger();
  private final List<Route> routes = new ArrayList<>();
  private JsonObject data;

  /** Starts on localhost at the port (0 = a free one). */
  public StubServer(int port) throws IOException {
    uploads = Files.createTempDirectory("stub-server");
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::exchange);
    reset();
    http.start();
  }

  /** http://localhost:PORT/ */
  public String baseUrl() {
    return "http://localhost:" + http.getAddress().getPort() + "/";
  }

  public void stop() {
    http.stop(0);
  }

  /** Reloads seeds, routes and hooks. */
  public synchronized void reset() throws IOException {
    data = new JsonObject();
    routes.clear();
    for (String name : resources("stub/server/data", ".json")) {
      JsonObject seed = JsonParser.parseString(read(name).replace("{base}", baseUrl())).getAsJsonObject();
      for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
        JsonElement old = data.get(e.getKey());
        if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
        else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) e.getValue().getAsJsonObject().entrySet().forEach(m -> old.getAsJsonObject().add(m.getKey(), m.getValue()));
        else data.add(e.getKey(), e.getValue());
      }
    }
    Map<String, String> seen = new TreeMap<>();
    for (String name : resources("stub/server/routes", ".routes")) {
      String envelope = "$data", ok = "200", paged = "$items";
      Hook hook = null;
      for (String line : read(name).split("\n")) {
        String[] t = line.replaceAll("(^|\\s)#.*", "").trim().split("\\s+");
        if (t[0].isEmpty()) continue;
        try {
          if (t[0].equals("envelope")) { ok = t[1]; envelope = t[2]; }
          else if (t[0].equals("paged")) paged = t[1];
          else if (t[0].equals("hook")) hook = (Hook) Class.forName(t[1]).getConstructor().newInstance();
          else if (seen.putIfAbsent(t[0] + " " + t[1], name) == null) routes.add(new Route(t, envelope, ok, paged, hook));
          else System.err.println("stub server: " + t[0] + " " + t[1] + " of " + name + " is already in " + seen.get(t[0] + " " + t[1]));
        } catch (ReflectiveOperationException | RuntimeException e) {
          throw new IllegalArgumentException(name + ": " + line, e);
        }
      }
    }
  }

  /** A collection, created empty if absent; hooks may change it (synchronized on this server). */
  public JsonArray collection(String name) {
    if (!(data.get(name) instanceof JsonArray)) data.add(name, new JsonArray());
    return data.getAsJsonArray(name);
  }

  /** A seed document (or collection), or null. */
  public JsonElement doc(String name) {
    return data.get(name);
  }

  /** The names of the seed's documents and collections. */
  public java.util.Set<String> names() {
    return data.keySet();
  }

  /** The first record whose field has the value, or null. */
  public JsonObject find(String collection, String field, String value) {
    for (JsonElement e : collection(collection)) if (value != null && value.equals(text(e.getAsJsonObject().get(field)))) return e.getAsJsonObject();
    return null;
  }

  /** Gives the record the next id (unless it has one) and puts it first in the collection. */
  public JsonObject add(String collection, JsonObject record, String idField) {
    JsonArray c = collection(collection);
    if (!record.has(idField)) {
      long max = 0;
      for (JsonElement e : c) {
        try { max = Math.max(max, Long.parseLong(text(e.getAsJsonObject().get(idField)))); } catch (NumberFormatException ignored) { }
      }
      record.addProperty(idField, max + 1);
    }
    c.asList().add(0, record);
    return record;
  }

  static String text(JsonElement e) {
    return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  private final class Route {
    final String method, op, target, envelope, ok, paged;
    final Pattern path;
    final List<String> pathParams = new ArrayList<>();
    final Map<String, String> pairs = new LinkedHashMap<>(), options = new LinkedHashMap<>();
    final Hook hook;

    Route(String[] t, String envelope, String ok, String paged, Hook hook) {
      method = t[0];
      op = t[2];
      target = t[3];
      Matcher m = Pattern.compile("\\{(\\w+)}").matcher(t[1]);
      StringBuilder re = new StringBuilder();
      int at = 0;
      for (; m.find(); at = m.end()) {
        re.append(Pattern.quote(t[1].substring(at, m.start()))).append("([^/]+)");
        pathParams.add(m.group(1));
      }
      path = Pattern.compile(re.append(Pattern.quote(t[1].substring(at))).toString());
      for (int i = 4; i < t.length; i++) {
        int colon = t[i].indexOf(':'), eq = t[i].indexOf('=');
        if (colon > 0 && (eq < 0 || colon < eq)) options.put(t[i].substring(0, colon), t[i].substring(colon + 1));
        else pairs.put(t[i].substring(0, eq), t[i].substring(eq + 1));
      }
      this.envelope = options.getOrDefault("env", envelope);
      this.ok = options.getOrDefault("ok", ok);
      this.paged = options.getOrDefault("paged", paged);
      this.hook = hook;
      if (pairs.isEmpty() && List.of("get", "update", "delete").contains(op)) pairs.put(options.getOrDefault("id", "id"), "id");
      if (op.equals("hook") && hook == null) throw new IllegalArgumentException("no hook class above");
      if (op.equals("toggle") && pairs.isEmpty()) throw new IllegalArgumentException("toggle needs field=param pairs");
      if (!List.of("list", "get", "add", "update", "delete", "toggle", "doc", "hook").contains(op)) throw new IllegalArgumentException("unknown op " + op);
    }

    boolean matches(JsonObject record, Request q, boolean optional) {
      for (Map.Entry<String, String> p : pairs.entrySet()) {
        String want = optional ? q.param(p.getValue()) : q.require(p.getValue());
        if (want != null && !want.equals(text(record.get(p.getKey())))) return false;
      }
      return true;
    }

    List<JsonObject> matching(Request q, boolean optional) {
      List<JsonObject> found = new ArrayList<>();
      for (JsonElement e : collection(target)) if (matches(e.getAsJsonObject(), q, optional)) found.add(e.getAsJsonObject());
      return found;
    }

    JsonObject first(Request q) {
      List<JsonObject> found = matching(q, false);
      if (found.isEmpty()) throw new Fail(404, "not found");
      return found.get(0);
    }

    Object run(Request q) {
      switch (op) {
        case "hook": return hook.handle(target, q, StubServer.this);
        case "doc": {
          JsonElement d = data.get(target);
          for (String param : pairs.values()) {
            String key = firstParam(q, param); // a param known by several names: each name joined by /
            d = d != null && d.isJsonObject() ? d.getAsJsonObject().get(key != null ? key : q.require(param)) : null;
          }
          if (d == null) throw new Fail(404, "not found");
          return d;
        }
        case "get": return first(q);
        case "list": return page(matching(q, true), q);
        case "add": {
          JsonObject record = new JsonObject();
          q.params.forEach(record::add);
          pairs.forEach((field, param) -> record.add(field, q.params.containsKey(param) ? q.params.get(param) : new JsonPrimitive(q.require(param))));
          return add(target, record, options.getOrDefault("id", "id"));
        }
        case "update": {
          JsonObject record = first(q);
          q.params.forEach((k, v) -> { if (!pairs.containsValue(k)) record.add(k, v); });
          return record;
        }
        case "delete": {
          List<JsonObject> found = matching(q, false);
          if (found.isEmpty()) throw new Fail(404, "not found");
          collection(target).asList().removeAll(found);
          return Collections.singletonMap("deleted", found.size());
        }
        default: { // toggle
          List<JsonObject> found = matching(q, false);
          JsonObject record = new JsonObject();
          pairs.forEach((field, param) -> record.addProperty(field, q.require(param)));
          if (found.isEmpty()) add(target, record, options.getOrDefault("id", "id"));
          else collection(target).asList().removeAll(found);
          String field = pairs.keySet().iterator().next();
          long count = collection(target).asList().stream().filter(e -> text(record.get(field)).equals(text(e.getAsJsonObject().get(field)))).count();
          Map<String, Object> state = new LinkedHashMap<>();
          state.put("on", found.isEmpty());
          state.put("count", count);
          return state;
        }
      }
    }

    Object page(List<JsonObject> items, Request q) {
      String[] names = options.getOrDefault("page", "page/pageNo/pageNum/pageIndex/p/current,limit/size/pageSize/page_size/rows/count,1").split(",");
      String pageText = firstParam(q, names[0]), sizeText = firstParam(q, names[1]);
      int first = names.length > 2 ? Integer.parseInt(names[2]) : 1;
      int page = pageText == null ? first : (int) Double.parseDouble(pageText);
      int size = sizeText != null ? (int) Double.parseDouble(sizeText) : pageText != null ? 10 : Math.max(items.size(), 1);
      int from = Math.min(Math.max(page - first, 0) * size, items.size());
      Map<String, String> v = Map.of("items", GSON.toJson(items.subList(from, Math.min(from + size, items.size()))),
          "total", "" + items.size(), "page", "" + page, "size", "" + size, "pages", "" + (items.size() + size - 1) / size);
      return JsonParser.parseString(fill(paged, v));
    }

    String firstParam(Request q, String names) {
      for (String n : names.split("/")) if (q.params.containsKey(n)) return q.param(n);
      return null;
    }
  }

  private void exchange(HttpExchange ex) throws IOException {
    try {
      URI uri = ex.getRequestURI(); // a path starting with "//" (base URL + "/x") parses as an authority
      String path = ((uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "") + uri.getPath())
          .replaceAll("/+", "/").replaceFirst("^/", "");
      if (path.startsWith("files/")) {
        String name = path.substring(6).replaceAll("[/\\\\]", "");
        Path file = uploads.resolve(name);
        InputStream in = Files.exists(file) ? Files.newInputStream(file) : StubServer.class.getClassLoader().getResourceAsStream("stub/server/files/" + name);
        if (in == null) { send(ex, 404, "text/plain", new byte[0]); return; }
        byte[] body;
        try (in) { body = in.readAllBytes(); }
        // a part ("Range: bytes=FROM-[TO]") as static file servers answer it, for downloaders that resume
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (range.matches() && Long.parseLong(range.group(1)) < body.length) {
          int from = Integer.parseInt(range.group(1));
          int to = range.group(2).isEmpty() ? body.length - 1 : (int) Math.min(Long.parseLong(range.group(2)), body.length - 1);
          ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
          send(ex, 206, URLConnection.guessContentTypeFromName(name), java.util.Arrays.copyOfRange(body, from, to + 1));
        } else {
          send(ex, 200, URLConnection.guessContentTypeFromName(name), body);
        }
        return;
      }
      Request q = request(ex, path);
      String code, msg = "ok";
      Object result = null;
      Route route;
      synchronized (this) {
        if (path.equals("__reset")) { reset(); send(ex, 200, "text/plain", new byte[0]); return; }
        route = null;
        for (Route r : routes) {
          Matcher m = r.path.matcher(path);
          if ((r.method.equals("*") || r.method.equalsIgnoreCase(q.method)) && m.matches()) {
            for (int i = 0; i < r.pathParams.size(); i++) q.params.put(r.pathParams.get(i), new JsonPrimitive(URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8)));
            route = r;
            break;
          }
        }
        if (route == null) {
          System.err.println("stub server: no route for " + q.method + " " + path);
          send(ex, 404, "text/plain", ("no route " + q.method + " " + path).getBytes(StandardCharsets.UTF_8));
          return;
        }
        try {
          result = route.run(q);
          code = route.ok;
          msg = route.options.getOrDefault("msg", msg);
        } catch (Fail f) {
          code = f.code;
          msg = f.getMessage();
        }
      }
      if (route.options.containsKey("type") && code.equals(route.ok)) {
        send(ex, 200, route.options.get("type") + ";charset=utf-8", String.valueOf(result).getBytes(StandardCharsets.UTF_8));
        return;
      }
      String body = fill(route.envelope, Map.of("code", code, "msg", GSON.toJson(msg), "data", GSON.toJson(result == null ? JsonNull.INSTANCE : result)));
      int status = 200;
      if (!code.equals(route.ok) && !route.envelope.contains("$code")) { // a raw answer tells a failure by its HTTP status
        status = code.matches("[45]\\d\\d") ? Integer.parseInt(code) : 400;
        body = GSON.toJson(Map.of("msg", msg));
      }
      send(ex, status, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  private Request request(HttpExchange ex, String path) throws IOException {
    Request q = new Request(ex.getRequestMethod(), path);
    ex.getRequestHeaders().forEach((k, v) -> q.headers.put(k, v.get(0)));
    form(q, ex.getRequestURI().getRawQuery());
    String type = String.valueOf(q.headers.get("Content-Type"));
    InputStream in = ex.getRequestBody();
    if (type.startsWith("multipart/")) {
      try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(in)), type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"))) {
        for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
          String disposition = String.valueOf(part.headers().get("Content-Disposition"));
          String name = disposition.replaceFirst(".*\\bname=\"([^\"]*)\".*", "$1");
          Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(disposition);
          if (file.find()) {
            String stored = uploaded.incrementAndGet() + "-" + file.group(1).replaceAll("[^\\w.-]", "_");
            Files.write(uploads.resolve(stored), part.body().readByteArray());
            q.params.put(name, new JsonPrimitive(baseUrl() + "files/" + stored));
            q.params.put("url", q.params.get(name));
          } else {
            q.params.put(name, new JsonPrimitive(part.body().readUtf8()));
          }
        }
      }
    } else {
      String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      if (type.contains("json") || body.trim().startsWith("{")) {
        JsonElement json = body.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        if (json.isJsonObject()) json.getAsJsonObject().entrySet().forEach(e -> q.params.put(e.getKey(), e.getValue()));
        else if (!json.isJsonNull()) q.params.put("body", json);
      } else {
        form(q, body);
      }
    }
    return q;
  }

  private static void form(Request q, String encoded) {
    if (encoded == null || encoded.isEmpty()) return;
    for (String pair : encoded.split("&")) {
      String[] kv = pair.split("=", 2);
      q.params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), new JsonPrimitive(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : ""));
    }
  }

  private static String fill(String template, Map<String, String> values) {
    Matcher m = VAR.matcher(template);
    StringBuilder out = new StringBuilder();
    while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(values.getOrDefault(m.group(1), m.group())));
    return m.appendTail(out).toString();
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
    ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) { out.write(body); }
  }

  private static String read(String resource) throws IOException {
    try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(resource)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** The resource names in a class-path folder (directories and jars), sorted. */
  private static List<String> resources(String folder, String suffix) throws IOException {
    List<String> names = new ArrayList<>();
    for (URL url : Collections.list(StubServer.class.getClassLoader().getResources(folder))) {
      if (url.getProtocol().equals("jar")) {
        ((JarURLConnection) url.openConnection()).getJarFile().stream().map(e -> e.getName())
            .filter(n -> n.startsWith(folder + "/") && n.endsWith(suffix)).forEach(names::add);
      } else {
        try (Stream<Path> files = Files.list(Paths.get(URI.create(url.toString())))) {
          files.map(f -> folder + "/" + f.getFileName()).filter(n -> n.endsWith(suffix)).forEach(names::add);
        }
      }
    }
    return new ArrayList<>(new TreeSet<>(names));
  }
}
