package u5;

/**
 * Stand-in for com.google.android.gms.tasks.OnCompleteListener under the shrunk build's name: the
 * real task's completion reaches onComplete with the task held as u5.Task.
 */
public interface OnCompleteListener<T> extends com.google.android.gms.tasks.OnCompleteListener<T> {

    void onComplete(Task task);

    @Override
    default void onComplete(com.google.android.gms.tasks.Task<T> task) {
        onComplete(new Task(task));
    }
}
