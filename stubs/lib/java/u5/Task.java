package u5;

/**
 * Stand-in for com.google.android.gms.tasks.Task under the shrunk build's name, holding the real
 * task.
 */
public final class Task {

    public final com.google.android.gms.tasks.Task task;

    public Task(com.google.android.gms.tasks.Task task) {
        this.task = task;
    }

    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    public boolean isCanceled() {
        return task.isCanceled();
    }

    public Exception getException() {
        return task.getException();
    }
}
