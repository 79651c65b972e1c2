/*
 * Stand-in under the shrunk build's name for Gson's com.google.gson.reflect.TypeToken; b is the
 * captured type (getType()).
 */
package v8;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class a_2<T> extends TypeToken<T> {

    public final Type b = getType();

    protected a_2() {
    }
}
