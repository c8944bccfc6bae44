/*
 * Exposes PostEncryptFormParam through the RxHttpFormParam builder, so encrypted form requests
 * keep the usual form-building API.
 */
package rxhttp.wrapper.param;

import com.dalvavik.ezhou.rxhttp.param.PostEncryptFormParam;

/**
 * 自定义表单请求参数
 */
public class RxHttpPostEncryptFormParam extends RxHttpFormParam {

    @SuppressWarnings("unused")
    public RxHttpPostEncryptFormParam(PostEncryptFormParam param) {
        super(param);
    }
}
