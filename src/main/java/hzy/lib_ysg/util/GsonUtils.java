/*
 * Wraps one shared Gson instance, which is thread-safe, for parsing JSON into a class.
 */
package hzy.lib_ysg.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 解析；内容不合法时返回 null。
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T parseJSON(String json, Class<T> cls) {
        try {
            // Null or empty input gives null from Gson without an exception.
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
