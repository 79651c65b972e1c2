package features;

import com.google.android.gms.common.Feature;

/**
 * Stand-in for Play services' com.google.android.gms.common.Feature under the shrunk build's name.
 */
public final class ApiFeature extends Feature {

    public ApiFeature(String name, long version) {
        super(name, version);
    }
}
