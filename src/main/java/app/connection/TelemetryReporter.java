/*
 * Turns the completion of a task into a method-invocation telemetry event and hands it to the
 * connection manager's handler. It stops early if the manager is disabled, if the root config
 * turns invocation telemetry off, if no connection state exists for the key, or if the client is
 * not a BaseGmsClient. Otherwise it takes timing, batch period, version and batch size from the
 * root config, narrowed by the client's own config through findConfig when the client has
 * connection info and is not connecting. The task outcome becomes a status code and a connection
 * error code, and the event travels to the handler as message 18.
 */
package app.connection;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfigManager;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class TelemetryReporter implements OnCompleteListener {
    public final ConnectionManager manager;
    public final int clientId;
    public final ApiKey apiKey;
    /**
     * Wall-clock start in milliseconds; a value of zero or below turns timing off, because
     * shouldReport needs it to be positive.
     */
    public final long startTime;
    /**
     * Elapsed-realtime start used only for latency, so wall-clock changes do not affect the
     * measured duration.
     */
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

        RootTelemetryConfiguration flags = RootTelemetryConfigManager.getInstance().getConfig();
        // A missing root config does not block reporting; only an explicit disable does, and the
        // defaults below are then kept.
        if (flags != null && !flags.getMethodInvocationTelemetryEnabled()) {
            return;
        }

        // No connection state or a client that is not a BaseGmsClient means nothing is reported.
        ApiConnectionState state = (ApiConnectionState) manager.connections.get(apiKey);
        if (state != null) {
            Api.Client client = state.client;
            if (client instanceof BaseGmsClient) {
                BaseGmsClient gmsClient = (BaseGmsClient) client;
                boolean shouldReport = startTime > 0;

                int serviceId = gmsClient.getGCoreServiceId();

                // These values apply only when there is no root config: version 0, batch size 100
                // and batch period 5000 ms.
                int version = 0;
                int maxEvents = 100;
                int intervalMs = 5000;

                if (flags != null) {
                    // With a root config, timing needs both a positive start time and root timing
                    // enabled; for example, startTime 1000 with timing disabled gives false.
                    shouldReport &= flags.getMethodTimingTelemetryEnabled();
                    boolean hasConnectionInfo = gmsClient.hasConnectionInfo();
                    intervalMs = flags.getBatchPeriodMillis();
                    version = flags.getVersion();
                    // Client-specific config applies only to clients that are not connecting.
                    if (hasConnectionInfo && !gmsClient.isConnecting()) {
                        // Client-specific telemetry configuration, not the root (default) one.
                        ConnectionTelemetryConfiguration config = findConfig(state, gmsClient, this.clientId);
                        if (config == null) {
                            // If this client is unknown or not enabled, nothing to do.
                            return;
                        }

                        // Overrides the root method timing setting; timing follows the client config
                        // instead.
                        shouldReport = config.getMethodTimingTelemetryEnabled() && startTime > 0;
                        // The client's limit on logged invocations replaces the root batch size
                        // used in the else branch.
                        maxEvents = config.getMaxMethodInvocationsLogged();
                    } else {
                        // Default (root) configuration...
                        maxEvents = flags.getMaxMethodInvocationsInBatch();

                    }
                }

                // Handle 3 cases of task result
                // - success: statusCode = 0.
                // - cancelled: statusCode = 100.
                // - exception:
                // -- discernible failure: ApiException producing status code.
                // -- silent failure: some other exception, statusCode = 101.
                int statusCode;
                // -1 marks that no connection result applies: a cancelled task, a non-ApiException
                // failure, or a status that carries no ConnectionResult.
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
                        Status status = ((ApiException) exception).getStatus();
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

                // Without timing, start and end stay 0 and latency stays -1, so the event carries
                // the outcome only.
                long startTimeMs = 0;
                long endTimeMs = 0;
                int latencyMs = -1;
                if (shouldReport) {
                    endTimeMs = System.currentTimeMillis();
                    startTimeMs = startTime;
                    // This is the difference of two elapsed-realtime readings cast to int; for
                    // example, a start of 10000 and a completion at 10250 give 250 ms.
                    latencyMs = (int) (SystemClock.elapsedRealtime() - startElapsed);
                }

                // clientId is the same id that findConfig matched against the allow and disallow
                // lists.
                MethodInvocation event = new MethodInvocation(this.clientId, statusCode, connectionResultErrorCode, startTimeMs, endTimeMs, null, null, serviceId, latencyMs);

                Handler handler = manager.handler;
                // Posting the event defers handling to the handler's thread; the report carries
                // version, batch period and batch size alongside the event.
                handler.sendMessage(handler.obtainMessage(
                    18, new TelemetryReport(event, version, intervalMs, maxEvents)
                ));
            }
        }
    }

    /**
     * Returns the client's enabled telemetry config if the id passes the lists and attempts are
     * still under its maximum of logged invocations, else null.
     */
    public static ConnectionTelemetryConfiguration findConfig(
        ApiConnectionState apiConnectionState, BaseGmsClient gmsClient, int id
    ) {
        ConnectionTelemetryConfiguration telemetryConfig;
        // The client config is read only when the client has connection info; otherwise the method
        // returns null below.
        if (!gmsClient.hasConnectionInfo()) {
            telemetryConfig = null;
        } else {
            telemetryConfig = gmsClient.getTelemetryConfiguration();
        }
        if (telemetryConfig == null || !telemetryConfig.getMethodInvocationTelemetryEnabled()) {
            // No enabled telemetry configuration.
            return null;
        }

        // When an allowlist is present, only the allowlist is consulted, and an id missing from it
        // is rejected; the disallowlist matters only when there is no allowlist.
        boolean allowed = false;
        if (telemetryConfig.getMethodInvocationMethodKeyAllowlist() != null) {
            // Allowlist present so the clientId must be in there.
            for (int clientId : telemetryConfig.getMethodInvocationMethodKeyAllowlist()) {
                if (clientId == id) {
                    allowed = true;
                    break;
                }
            }
        } else if (telemetryConfig.getMethodInvocationMethodKeyDisallowlist() != null) {
            // No allowlist, but blocklist so the clientId must not be in there.
            allowed = true;
            for (int clientId : telemetryConfig.getMethodInvocationMethodKeyDisallowlist()) {
                if (clientId == id) {
                    allowed = false;
                    break;
                }
            }
        } else {
            // With neither list present, every id is allowed.
            allowed = true;
        }

        // The result is also capped by the connection state's attempts: with a limit of 10,
        // attempts 9 returns the config and attempts 10 returns null.
        if (allowed && apiConnectionState.attempts < telemetryConfig.getMaxMethodInvocationsLogged()) {
            return telemetryConfig;
        } else {
            return null;
        }
    }
}
