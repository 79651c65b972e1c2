package options;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Play services' com.google.android.gms.common.api.Api.ApiOptions (an interface
 * there) under the shrunk build's name, as the base its subclasses extend.
 */
public abstract class ApiOptions implements Api.ApiOptions {
}
