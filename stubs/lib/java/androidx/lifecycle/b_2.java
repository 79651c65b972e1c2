package androidx.lifecycle;

import android.app.Application;

/**
 * Stand-in for androidx.lifecycle.AndroidViewModel under the shrunk build's name.
 */
public class b_2 extends AndroidViewModel {

    public b_2(Application application) {
        super(application);
    }
}
