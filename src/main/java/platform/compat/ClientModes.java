package platform.compat;

import options.ApiOptions;

/**
 * Options type that adds no fields of its own. DEFAULT_MODE is 0.
 */
public final class ClientModes extends ApiOptions {

    public static final int DEFAULT_MODE = 0;
}
