package timeout;

/**
 * Stand-in for Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient as its
 * timeout thread sees it: onTimeout() is the client's disconnect, which the library keeps
 * internal (AdvertisingIdClient.zza).
 */
public interface TimeoutListener {

    void onTimeout();
}
