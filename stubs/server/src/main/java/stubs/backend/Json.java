// Stand-in for the app's backend: small builders for the JSON objects its replies are made of.
package stubs.backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Json {
    private Json() {}

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<Object> map(Collection<T> items, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : items) out.add(f.apply(t));
        return out;
    }

    /** RestrictableDataModel.metadata. */
    static Map<String, Object> meta(boolean restricted) { return o("isRestricted", restricted); }

    /** A BaseResponse that the app's ErrorInterceptor and LoginPresenter read as an error. */
    static Map<String, Object> error(String errorCode, String description) {
        return o("type", "Error", "errorCode", errorCode, "description", description);
    }

    static Map<String, Object> ok() { return o("type", "Success"); }
}
