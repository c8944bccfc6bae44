/*
 * Exposes PostEncryptJsonParam through the RxHttpJsonParam builder, so encrypted JSON requests
 * keep the usual JSON-body building API.
 */
package rxhttp.wrapper.param;

import com.dalvavik.ezhou.rxhttp.param.PostEncryptJsonParam;

/**
 * 自定义PostEncryptJsonParam类生成RxHttpPostEncryptJsonParam
 */
public class RxHttpPostEncryptJsonParam extends RxHttpJsonParam {

    @SuppressWarnings("unused")
    public RxHttpPostEncryptJsonParam(PostEncryptJsonParam param) {
        super(param);
    }
}
