// Stand-in for RxHttp's runtime (not served): JSON body to a (generic) type with Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.ParseException;

public class Converter {

    public static <T> T convertTo(Response response, Type rawType, Type... types) throws IOException {
        return convert(response, TypeToken.getParameterized(rawType, types).getType());
    }

    public static <T> T convert(Response response, Type type) throws IOException {
        ResponseBody body = response.body();
        // A failed status throws ParseException with the status code, where RxHttp throws its
        // HttpStatusCodeException.
        if (!response.isSuccessful()) {
            throw new ParseException(String.valueOf(response.code()), response.message(), response);
        }
        String text = body == null ? "" : body.string();
        if (type == String.class) {
            @SuppressWarnings("unchecked") T t = (T) text;
            return t;
        }
        try {
            return new Gson().fromJson(text, type);
        } catch (JsonParseException e) {
            throw new ParseException("-1", e.getMessage(), response);
        }
    }
}
