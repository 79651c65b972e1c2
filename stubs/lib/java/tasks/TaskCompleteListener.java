package tasks;

import com.google.android.gms.tasks.OnCompleteListener;

/**
 * Stand-in for com.google.android.gms.tasks.OnCompleteListener under the shrunk build's name:
 * dispatchTask = onComplete, which the real call hands on to.
 */
public interface TaskCompleteListener extends OnCompleteListener<Object> {

    void dispatchTask(Task task);

    @Override
    default void onComplete(com.google.android.gms.tasks.Task<Object> task) {
        dispatchTask(new Task(task));
    }
}
