// Stand-in for RxHttp's runtime (not served): the JSON body as T (a file path for String downloads is elsewhere).
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.utils.Converter;

public class SimpleParser<T> extends TypeParser<T> {
    public SimpleParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws IOException {
        return Converter.convert(response, types[0]);
    }
}
