package rxhttp.wrapper.param;

/**
 * RxHttp for a NoBodyParam (RxHttp's generated class, written by hand).
 */
public class RxHttpNoBodyParam extends RxHttp<NoBodyParam, RxHttpNoBodyParam> {
    public RxHttpNoBodyParam(NoBodyParam param) {
        super(param);
    }
}
