package tasks;

/**
 * Stand-in for com.google.android.gms.tasks.TaskCompletionSource under the shrunk build's name,
 * holding the real one: setResult, and task.setException completing its task with a failure.
 */
public final class TaskCompletionSource {

    public final com.google.android.gms.tasks.TaskCompletionSource<Object> source =
            new com.google.android.gms.tasks.TaskCompletionSource<>();
    public final Completion task = new Completion();

    public void setResult(Object result) {
        source.setResult(result);
    }

    public final class Completion {

        public void setException(Exception exception) {
            source.setException(exception);
        }
    }
}
