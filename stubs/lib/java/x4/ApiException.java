package x4;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' com.google.android.gms.common.api.ApiException under the shrunk
 * build's name. mStatus is the status the library keeps in its protected field of that name.
 */
public class ApiException extends com.google.android.gms.common.api.ApiException {

    public final Status mStatus;

    public ApiException(Status status) {
        super(status);
        this.mStatus = status;
    }
}
