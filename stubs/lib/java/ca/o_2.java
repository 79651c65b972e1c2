package ca;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * Stand-in for okhttp3.FormBody under the shrunk build's name, built from the names and values
 * that its builder a_2 collects (a(name, value) = add).
 */
public final class o_2 {

    public final FormBody body;

    public o_2(List<String> names, List<String> values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) {
            builder.add(names.get(i), values.get(i));
        }
        this.body = builder.build();
    }

    public static final class a_2 {

        public final ArrayList<String> a = new ArrayList<>();
        public final ArrayList<String> b = new ArrayList<>();

        public a_2(int charsetUnused) {
        }

        public void a(String name, String value) {
            a.add(name);
            b.add(value);
        }
    }
}
