/*
 * Identifies a connection by API, options and tag so it can serve as a hash map key. The hash is
 * computed once in the constructor from the three final fields, and equals compares the same three
 * with null-tolerant equality.
 */
package app.connection;

import java.util.Arrays;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

/**
 * Key combining an {@link Api}, its {@link Api.ApiOptions ApiOptions} and a tag;
 * equality and hash code use all three.
 */
public final class ApiKey<O extends Api.ApiOptions> {
    public final Api api;
    public final Api.ApiOptions options;
    public final String tag;

    public final int hash;

    public ApiKey(Api api, Api.ApiOptions apiOptions, String tag) {
        this.api = api;
        this.options = apiOptions;
        this.tag = tag;
        // Cached at construction, since the three fields are final and the value stays consistent
        // with equals for the key's lifetime.
        this.hash = Arrays.hashCode(new Object[]{this.api, this.options, this.tag});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) obj;
        return Objects.equal(api, other.api) && Objects.equal(options, other.options) && Objects.equal(tag, other.tag);
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
