// Test of the server stand-in's rules that every part's endpoints rest on (routes: src/test/resources/stub/server/routes/example.routes).
package stub.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.Random;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * All tests share one server started on a free port for the class, and nothing here resets its
 * data between tests, so records that one test adds stay visible to the tests that run after it.
 */
public class StubServerTest {
  /** The example hook: an SMS code issued, then checked at login. */
  public static class Codes implements StubServer.Hook {
    @Override
    public Object handle(String name, StubServer.Request request, StubServer server) {
      String mobile = request.require("mobile");
      if (name.equals("send")) {
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        // nextInt(10000) gives 0 to 9999, and %04d pads it to four digits, so 7 becomes "0007".
        code.addProperty("code", String.format("%04d", new Random().nextInt(10000)));
        server.add("example_codes", code, "id");
        return null;
      }
      JsonObject issued = server.find("example_codes", "mobile", mobile);
      // String.equals(null) is false, so a request with no code parameter fails with 400 just as a
      // wrong code does.
      if (issued == null || !issued.get("code").getAsString().equals(request.param("code"))) throw new StubServer.Fail(400, "wrong code");
      return issued;
    }
  }

  private static StubServer server;
  private static final OkHttpClient client = new OkHttpClient();

  @BeforeClass
  public static void start() throws IOException {
    server = new StubServer(0);
  }

  @AfterClass
  public static void stop() {
    server.stop();
  }

  /**
   * Every response body is parsed as a JSON object, so the raw file bytes in the upload test are
   * fetched with the client directly instead.
   */
  private static JsonObject call(Request.Builder request) throws IOException {
    try (Response response = client.newCall(request.build()).execute()) {
      return JsonParser.parseString(response.body().string()).getAsJsonObject();
    }
  }

  private static Request.Builder at(String path) {
    // baseUrl() already ends in a slash, so paths are passed without a leading one.
    return new Request.Builder().url(server.baseUrl() + path);
  }

  @Test
  public void listsPagedAndFilteredAndAddedRecordsComeFirst() throws IOException {
    // Two seed notes match topic a, and limit 1 puts one per page, so page 2 holds the second
    // match, titled "first".
    JsonObject page = call(at("example/notes?topic=a&page=2&limit=1")).getAsJsonObject("data");
    assertEquals(2, page.get("total").getAsInt());
    assertEquals("first", page.getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());

    JsonObject added = call(at("example/notes").post(new FormBody.Builder().add("topic", "a").add("title", "new").build()));
    assertEquals(200, added.get("code").getAsInt());
    assertEquals(4, added.getAsJsonObject("data").get("id").getAsInt());
    // After the POST the total is 3 and page 1 now holds "new", so an added record is listed ahead
    // of the seed records.
    page = call(at("example/notes?topic=a&page=1&limit=1")).getAsJsonObject("data");
    assertEquals(3, page.get("total").getAsInt());
    assertEquals("new", page.getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());
    assertEquals("new", call(at("example/notes/4")).getAsJsonObject("data").get("title").getAsString());
    // The missing id is read from the JSON code field, because call parses the body rather than
    // the HTTP status.
    assertEquals(404, call(at("example/notes/99")).get("code").getAsInt());
  }

  @Test
  public void togglesMembershipPerUser() throws IOException {
    RequestBody note = RequestBody.create("{\"note_id\":1}", MediaType.get("application/json"));
    // The token header tells the users apart. u1 turns the like on (count 1), u2 adds theirs
    // (count 2), and u1's second POST turns only u1's off, leaving count 1 with on false.
    JsonObject on = call(at("example/like").header("token", "u1").post(note)).getAsJsonObject("data");
    call(at("example/like").header("token", "u2").post(note));
    JsonObject off = call(at("example/like").header("token", "u1").post(note)).getAsJsonObject("data");
    assertEquals("{\"on\":true,\"count\":1}", on.toString());
    assertEquals("{\"on\":false,\"count\":1}", off.toString());
  }

  @Test
  public void uploadedFileIsServedAtItsUrl() throws IOException {
    byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    // The file name contains a space, and the returned url must still serve the bytes. kind and
    // url sit at the top level of the answer, not under data.
    JsonObject stored = call(at("example/upload").post(new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("kind", "avatar").addFormDataPart("file", "a b.png", RequestBody.create(png, MediaType.get("image/png"))).build()));
    assertEquals("avatar", stored.get("kind").getAsString());
    try (Response file = client.newCall(new Request.Builder().url(stored.get("url").getAsString()).build()).execute()) {
      assertArrayEquals(png, file.body().bytes());
    }
  }

  @Test
  public void hookChecksTheCodeItIssued() throws IOException {
    // The send answer is ignored. The hook returns null for it, so the issued code is read
    // straight from the server's records.
    call(at("example/sms/send").post(new FormBody.Builder().add("mobile", "13800000000").build()));
    String code = server.find("example_codes", "mobile", "13800000000").get("code").getAsString();
    JsonObject wrong = call(at("example/sms/login").post(new FormBody.Builder().add("mobile", "13800000000").add("code", "x").build()));
    // Fail(400, "wrong code") comes back as the usual envelope, with msg holding the text and data
    // null.
    assertEquals("{\"code\":400,\"msg\":\"wrong code\",\"data\":null}", wrong.toString());
    JsonObject right = call(at("example/sms/login").post(new FormBody.Builder().add("mobile", "13800000000").add("code", code).build()));
    assertEquals(200, right.get("code").getAsInt());
  }
}
