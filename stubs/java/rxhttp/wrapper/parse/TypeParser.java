// Stand-in for RxHttp's runtime (not served): a parser that knows its target type (types[0]).
package rxhttp.wrapper.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeParser<T> implements Parser<T> {
    protected Type[] types;

    protected TypeParser() {
        Type superclass = getClass().getGenericSuperclass();
        types = superclass instanceof ParameterizedType ? ((ParameterizedType) superclass).getActualTypeArguments() : new Type[]{Object.class};
    }

    public TypeParser(Type type) {
        types = new Type[]{type};
    }
}
