package app.connection;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.Api;
import x4.ApiException;

import z4.ClientSettings;
import z4.ConfigFlags;
import z4.TelemetryConfig;
import z4.TelemetryConfigs;
import z4.TelemetryEvent;

/**
 * Builds a telemetry event when a task finishes and hands it to the manager handler as message 18.
 */
public final class TelemetryReporter implements OnCompleteListener {
    public final ConnectionManager manager;
    public final int clientId;
    public final ApiKey apiKey;
    public final long startTime;
    public final long startElapsed;

    public TelemetryReporter(ConnectionManager connectionManager, int clientId, ApiKey apiKey, long startTime, long startElapsed) {
        manager = connectionManager;
        this.clientId = clientId;
        this.apiKey = apiKey;
        this.startTime = startTime;
        this.startElapsed = startElapsed;
    }

    @Override
    public final void onComplete(Task task) {
        if (!manager.isEnabled()) {
            return;
        }

        ConfigFlags flags = TelemetryConfigs.getInstance().config;
        // A missing global config still reports, with defaults; only an explicit disable stops it.
        if (flags != null && !flags.enabled) {
            return;
        }

        // No connection state or a client that is not ClientSettings means nothing is reported.
        ApiConnectionState state = (ApiConnectionState) manager.connections.get(apiKey);
        if (state != null) {
            Api.Client client = state.client;
            if (client instanceof ClientSettings) {
                ClientSettings clientSettings = (ClientSettings) client;
                // A start time of zero or less disables timing fields.
                boolean shouldReport = startTime > 0;

                int sequence = clientSettings.sequence;

                int retries = 0;
                int maxEvents = 100;
                int intervalMs = 5000;

                if (flags != null) {
                    shouldReport &= flags.includeMeta;
                    boolean hasTelemetryConfig = clientSettings.remote != null;
                    intervalMs = flags.intervalMillis;
                    retries = flags.retries;
                    // Client-specific config applies only to clients that are not auto-managed.
                    if (hasTelemetryConfig && !clientSettings.isAutoManaged()) {
                        // Client-specific TelemetryConfig that is not the one for the default config.
                        TelemetryConfig config = findConfig(state, clientSettings, this.clientId);
                        if (config == null) {
                            // If this client is unknown or not enabled, nothing to do.
                            return;
                        }

                        // Overrides the global includeMeta; timing follows the client config
                        // instead.
                        shouldReport = config.includeTiming && startTime > 0;
                        maxEvents = config.maxEvents;
                    } else {
                        // Default TelemetryConfig...
                        maxEvents = flags.batchSize;

                    }
                }

                // Handle 3 cases of task result
                // - success: statusCode = 0.
                // - cancelled: statusCode = 100.
                // - exception:
                // -- discernible failure: ApiException producing status code.
                // -- silent failure: some other exception, statusCode = 101.
                int statusCode;
                int connectionResultErrorCode;
                if (task.isSuccessful()) {
                    statusCode = 0;
                    connectionResultErrorCode = 0;
                } else if (task.isCanceled()) {
                    statusCode = 100;
                    connectionResultErrorCode = -1;
                } else {
                    Exception exception = task.getException();
                    if (exception instanceof ApiException) {
                        Status status = ((ApiException) exception).mStatus;
                        statusCode = status.getStatusCode();
                        ConnectionResult result = status.getConnectionResult();
                        if (result != null) {
                            connectionResultErrorCode = result.getErrorCode();
                        } else {
                            connectionResultErrorCode = -1;
                        }
                    } else {
                        statusCode = 101;
                        connectionResultErrorCode = -1;
                    }
                }

                // Without timing, times stay 0 and latency -1 as sentinel values.
                long startTimeMs = 0;
                long endTimeMs = 0;
                int latencyMs = -1;
                if (shouldReport) {
                    endTimeMs = System.currentTimeMillis();
                    startTimeMs = startTime;
                    // Latency uses elapsed realtime so wall-clock changes do not affect it; the
                    // int cast wraps for spans beyond about 24 days.
                    latencyMs = (int) (SystemClock.elapsedRealtime() - startElapsed);
                }

                TelemetryEvent event = new TelemetryEvent(this.clientId, statusCode, connectionResultErrorCode, startTimeMs, endTimeMs, null, null, sequence, latencyMs);

                Handler handler = manager.handler;
                handler.sendMessage(handler.obtainMessage(
                    18, new TelemetryReport(event, retries, intervalMs, maxEvents)
                ));
            }
        }
    }

    /**
     * Returns the client's enabled telemetry config if the id passes the lists and attempts are
     * still under maxEvents, else null.
     */
    public static TelemetryConfig findConfig(
        ApiConnectionState apiConnectionState, ClientSettings clientSettings, int id
    ) {
        TelemetryConfig telemetryConfig;
        if (clientSettings.remote == null) {
            telemetryConfig = null;
        } else {
            telemetryConfig = clientSettings.remote.telemetryConfig;
        }
        if (telemetryConfig == null || !telemetryConfig.enabled) {
            // No enabled telemetry configuration.
            return null;
        }

        boolean allowed = false;
        // An allowlist takes precedence; a blocklist is then ignored.
        if (telemetryConfig.allowlist != null) {
            // Allowlist present so the clientId must be in there.
            for (int clientId : telemetryConfig.allowlist) {
                if (clientId == id) {
                    allowed = true;
                    break;
                }
            }
        } else if (telemetryConfig.blocklist != null) {
            // No allowlist, but blocklist so the clientId must not be in there.
            allowed = true;
            for (int clientId : telemetryConfig.blocklist) {
                if (clientId == id) {
                    allowed = false;
                    break;
                }
            }
        } else {
            // No lists means every id is allowed.
            allowed = true;
        }

        if (allowed && apiConnectionState.attempts < telemetryConfig.maxEvents) {
            return telemetryConfig;
        } else {
            return null;
        }
    }
}
