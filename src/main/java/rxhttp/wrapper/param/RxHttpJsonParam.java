package rxhttp.wrapper.param;

/**
 * RxHttp for a JsonParam (RxHttp's generated class, written by hand).
 */
public class RxHttpJsonParam extends RxHttp<JsonParam, RxHttpJsonParam> {
    public RxHttpJsonParam(JsonParam param) {
        super(param);
    }

    public RxHttpJsonParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttpJsonParam addAll(java.util.Map<?, ?> map) {
        param.addAll(map);
        return this;
    }
}
