// Test support for the server stand-in (stubs/java/stub/server): starts it once per JVM and resets its state per test.
package stub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.rules.ExternalResource;
import stub.server.StubServer;

/**
 * {@code @Rule public StubServerRule server = new StubServerRule();} starts the server stand-in once per JVM (on the
 * port of the system property {@code stub.port}, default 0 = a free one), reloads its seed data before each test
 * and gives its base URL {@code http://localhost:PORT/} by {@link #url()}, which also works without the rule.
 * The URL is kept in the system property {@code stub.server.url} (the JVM-wide mark that it runs, since each
 * Robolectric sandbox loads these classes anew), where the app's settings can read it.
 */
public class StubServerRule extends ExternalResource {
  public static synchronized String url() {
    String url = System.getProperty("stub.server.url");
    if (url == null) {
      // a fixed port may be held by another run on this machine: wait for it (at most 10 minutes)
      for (int tries = 0; url == null; tries++) {
        try {
          url = new StubServer(Integer.getInteger("stub.port", 0)).baseUrl();
        } catch (java.net.BindException e) {
          if (tries >= 600) throw new UncheckedIOException(e);
          try { Thread.sleep(1000); } catch (InterruptedException ie) { throw new IllegalStateException(ie); }
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
      System.setProperty("stub.server.url", url);
    }
    return url;
  }

  /** Reloads the seed data, dropping what earlier tests stored. */
  public static void reset() {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(url() + "__reset").openConnection();
      c.setRequestMethod("POST");
      if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("reset: " + c.getResponseCode());
      c.disconnect();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  @Override
  protected void before() {
    reset();
  }
}
