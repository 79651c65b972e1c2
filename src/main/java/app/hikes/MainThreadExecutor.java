package app.hikes;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main looper; type 1 selects Play services tasks' handler class instead of a plain
 * Handler.
 */
public final class MainThreadExecutor implements Executor {
    public final int type;
    public final Handler handler;

    public MainThreadExecutor(int type) {
        this.type = type;
        if (type != 1) {
            this.handler = new Handler(Looper.getMainLooper());
        } else {
            this.handler = new com.google.android.gms.internal.tasks.zza(Looper.getMainLooper());
        }
    }

    @Override
    public void execute(Runnable command) {
        // Tasks are posted, never run inline, even when the caller already runs on the main
        // thread.
        handler.post(command);
    }
}
