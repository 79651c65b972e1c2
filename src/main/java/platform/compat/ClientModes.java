/*
 * Options type for a Google Play services Api that carries no settings, with 0 as its default
 * mode.
 */
package platform.compat;

import com.google.android.gms.common.api.Api;

public final class ClientModes implements Api.ApiOptions {

    public static final int DEFAULT_MODE = 0;
}
