package serial;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.work.TaskRunnable;

/**
 * Stand-in for room-runtime's (package-private) TransactionExecutor: a serial executor whose tasks
 * (TaskRunnable kind 0, where the build merged its lambda) run one after another on the given
 * executor; scheduleNext() starts the next task.
 */
public final class TransactionExecutor implements Executor {

    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public TransactionExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.offer(new TaskRunnable(this, 0, command));
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
