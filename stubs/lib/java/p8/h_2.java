/*
 * Stand-in under the shrunk build's name for Gson (com.google.gson.Gson, final there), handing on
 * to a Gson with the default configuration.
 */
package p8;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class h_2 {

    private final Gson gson = new Gson();

    /** fromJson(String, Type) */
    public final Object b(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /** toJson(Object) */
    public final String f(Object src) {
        return gson.toJson(src);
    }
}
