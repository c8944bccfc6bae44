package stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The device's HttpURLConnection (OkHttp on Android) gives Aria a header map that ignores case; the JVM's does
 * not, and the JDK server behind the server stand-in writes "Content-length". This hands Aria's length reader
 * the headers as Android would, then runs Aria's own code. The device's part: robolectric.properties applies it to
 * every run (the start command's and the tests').
 */
@Implements(className = ShadowAriaFileLen.ADAPTER, isInAndroidSdk = false)
public class ShadowAriaFileLen {
    static final String ADAPTER = "com.arialyy.aria.http.download.HttpDFileInfoTask$FileLenAdapter";

    @RealObject
    private Object adapter;

    @Implementation
    public long handleFileLen(Map<String, List<String>> headers) {
        Map<String, List<String>> ignoringCase = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (headers != null) headers.forEach((k, v) -> { if (k != null) ignoringCase.put(k, v); });
        long l = Shadow.<Long>directlyOn(adapter, ADAPTER, "handleFileLen", ClassParameter.from(Map.class, ignoringCase)); return l;
    }
}
