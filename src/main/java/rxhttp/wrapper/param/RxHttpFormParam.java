package rxhttp.wrapper.param;

/**
 * RxHttp for a FormParam (RxHttp's generated class, written by hand).
 */
public class RxHttpFormParam extends RxHttp<FormParam, RxHttpFormParam> {
    public RxHttpFormParam(FormParam param) {
        super(param);
    }

    public RxHttpFormParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }
}
