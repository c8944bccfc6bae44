// The server stand-in's one member identity: the tokens it holds and the member each names, for every part's hook.
package stub.server;

import com.google.gson.JsonObject;
import java.util.UUID;

/**
 * Tokens live in the collection "tokens" ({token, member_id}). The user centre issues one at each sign-in, which
 * ends that member's earlier ones (a newer sign-in signs the older one out); a part's seed names the tokens of its
 * own members there. A hook asks {@link #id} whom a request's token names and keeps its records under that member
 * id, the member_id of the user centre's "members" records.
 */
public final class Members {
  private Members() { }

  /** A new token for the member; the member's earlier tokens are no longer held. */
  public static String issue(StubServer s, String memberId) {
    forget(s, memberId);
    JsonObject t = new JsonObject();
    t.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
    t.addProperty("member_id", memberId);
    s.collection("tokens").add(t);
    return t.get("token").getAsString();
  }

  /** Ends the member's tokens. */
  public static void forget(StubServer s, String memberId) {
    s.collection("tokens").asList().removeIf(e -> memberId.equals(StubServer.text(e.getAsJsonObject().get("member_id"))));
  }

  /** The id of the member the token names, or null when the stand-in holds no such token. */
  public static String id(StubServer s, String token) {
    JsonObject t = token == null || token.isEmpty() ? null : s.find("tokens", "token", token);
    return t == null ? null : StubServer.text(t.get("member_id"));
  }

  /** The user centre's record of the member, or null. */
  public static JsonObject member(StubServer s, String memberId) {
    return memberId == null ? null : s.find("members", "member_id", memberId);
  }
}
