package w4;

/**
 * Stand-in for Play services' com.google.android.gms.common.Feature under the shrunk build's name.
 */
public class Feature extends com.google.android.gms.common.Feature {

    public Feature(String name, long version) {
        super(name, version);
    }
}
