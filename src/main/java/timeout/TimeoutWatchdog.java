/*
 * Runs a background thread that calls the listener's onTimeout once if the latch is not counted
 * down within timeoutMillis, or if the thread is interrupted while waiting. The listener is held
 * weakly, so a listener that has been collected gets no call and fired stays false.
 */
package timeout;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class TimeoutWatchdog extends Thread {

    public final WeakReference<TimeoutListener> listenerRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean fired;

    public TimeoutWatchdog(TimeoutListener listener, long timeoutMillis) {
        this.listenerRef = new WeakReference<>(listener);
        this.timeoutMillis = timeoutMillis;
        this.latch = new CountDownLatch(1);
        this.fired = false;
        // Starting in the constructor begins the countdown at construction; calling start again
        // would throw IllegalThreadStateException.
        this.start();
    }

    @Override
    public void run() {
        // waits to be cancelled or until the timeout
        try {
            // Example: with timeoutMillis 5000 and a countDown after 2000 ms, await returns true
            // and nothing fires.
            boolean didCancel = this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS);
            if (!didCancel) {
                // notify the listener that the timeout elapsed
                TimeoutListener listener = this.listenerRef.get();
                if (listener != null) {
                    listener.onTimeout();
                    this.fired = true;
                }
            }
        } catch (InterruptedException e) {
            // interrupted while waiting: notify the listener as well
            TimeoutListener listener = this.listenerRef.get();
            if (listener != null) {
                listener.onTimeout();
                this.fired = true;
            }
        }
    }

}
