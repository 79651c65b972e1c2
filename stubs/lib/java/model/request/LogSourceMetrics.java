package model.request;

/**
 * Stand-in for datatransport's com.google.android.datatransport.runtime.firebase.transport
 * .LogSourceMetrics (that class came with transport-runtime 3.1; the build here has 3.0.0).
 */
public final class LogSourceMetrics {
}
