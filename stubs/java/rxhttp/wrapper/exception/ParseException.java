// Stand-in for RxHttp's runtime (not served): a reply that could not be turned into the asked type.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {
    private final String errorCode;

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
