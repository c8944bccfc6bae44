// The user centre's part of the server stand-in (stubs/java/stub/server): the back end's public/html pages that
// the user centre opens in a web view (agreement pages, help centre), written from the articles it holds.
package stub.server.user;

import com.google.gson.JsonObject;
import java.util.Map;
import stub.server.StubServer;
import stub.server.StubServer.Fail;
import stub.server.StubServer.Request;

/** protocol.html?type=getXArticle shows the article that member/article/getXArticle answers; help.html the help article. */
public class PageHook implements StubServer.Hook {
  private static final Map<String, String> ARTICLES = Map.of("getAboutUsArticle", "about_article",
      "getPrivacyArticle", "privacy_article", "getReliefArticle", "relief_article");

  @Override
  public Object handle(String name, Request q, StubServer s) {
    String doc = name.equals("help") ? "help_article" : ARTICLES.get(q.require("type"));
    if (doc == null || !(s.doc(doc) instanceof JsonObject)) throw new Fail(404, "no article " + q.param("type"));
    JsonObject article = (JsonObject) s.doc(doc);
    String title = article.has("title") ? article.get("title").getAsString() : "";
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
        + title + "</title></head><body><h3>" + title + "</h3>" + article.get("content").getAsString() + "</body></html>";
  }
}
