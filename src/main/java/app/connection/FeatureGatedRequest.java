package app.connection;

/**
 * Request that declares the features it needs and whether a given client can run it.
 */
public abstract class FeatureGatedRequest extends RequestBase {
    public FeatureGatedRequest(int defaultCapacity) {
        super(defaultCapacity);
    }

    public abstract boolean supportsClient(ApiConnectionState connectionState);

    public abstract w4.Feature[] getRequiredFeatures(ApiConnectionState connection);
}
