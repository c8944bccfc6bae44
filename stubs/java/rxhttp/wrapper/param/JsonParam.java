// Stand-in for RxHttp's runtime (not served): a request with a JSON object body.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Added params become one Gson JSON object; a repeated key keeps its last value.
 */
public class JsonParam extends Param<JsonParam> {
    private final Map<String, Object> body = new LinkedHashMap<>();

    public JsonParam(String url, Method method) {
        super(url, method);
    }

    public JsonParam add(String key, Object value) {
        body.put(key, value);
        return this;
    }

    public JsonParam addAll(Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            body.put(String.valueOf(e.getKey()), e.getValue());
        }
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
    }
}
