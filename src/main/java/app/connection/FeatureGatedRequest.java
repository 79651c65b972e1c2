/*
 * An abstract request that passes its default capacity to RequestBase; subclasses answer a boolean
 * check and a required Feature array for each connection state.
 */
package app.connection;

import com.google.android.gms.common.Feature;

public abstract class FeatureGatedRequest extends RequestBase {
    public FeatureGatedRequest(int defaultCapacity) {
        super(defaultCapacity);
    }

    public abstract boolean supportsClient(ApiConnectionState connectionState);

    public abstract Feature[] getRequiredFeatures(ApiConnectionState connection);
}
