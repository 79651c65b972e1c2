package app.startup;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for androidx.startup.Initializer (androidx.startup:startup-runtime, which no library of
 * this build brings): create makes the component, dependencies names the initializers to run
 * first.
 */
public interface Initializer<T> {

    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
