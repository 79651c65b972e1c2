package threads;

import android.os.StrictMode;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.work.TaskRunnable;

/**
 * Stand-in for firebase-common's CustomThreadFactory (which firebase-common 20.1.0 has not yet):
 * its threads run their task (TaskRunnable kind 14, where the build merged the wrapper) under the given
 * priority and StrictMode policy.
 */
public final class CustomThreadFactory implements ThreadFactory {

    private static final ThreadFactory DEFAULT = Executors.defaultThreadFactory();

    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public CustomThreadFactory(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Unlike the library, threads keep their default names.
        return DEFAULT.newThread(new TaskRunnable(this, 14, runnable));
    }
}
