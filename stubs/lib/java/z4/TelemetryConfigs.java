package z4;

import com.google.android.gms.common.internal.RootTelemetryConfigManager;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * Stand-in for Play services' com.google.android.gms.common.internal.RootTelemetryConfigManager
 * under the shrunk build's name: config is the manager's getConfig() (null when it has none).
 */
public final class TelemetryConfigs {

    public final ConfigFlags config;

    private TelemetryConfigs(ConfigFlags config) {
        this.config = config;
    }

    public static TelemetryConfigs getInstance() {
        RootTelemetryConfiguration configuration = RootTelemetryConfigManager.getInstance().getConfig();
        return new TelemetryConfigs(configuration == null ? null : new ConfigFlags(configuration));
    }
}
