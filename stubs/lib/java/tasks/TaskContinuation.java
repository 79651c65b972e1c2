package tasks;

import com.google.android.gms.tasks.Continuation;

/**
 * Stand-in for com.google.android.gms.tasks.Continuation under the shrunk build's name:
 * extractToken = then, which the real call hands on to.
 */
public interface TaskContinuation extends Continuation<Object, Object> {

    Object extractToken(Task task) throws Exception;

    @Override
    default Object then(com.google.android.gms.tasks.Task<Object> task) throws Exception {
        return extractToken(new Task(task));
    }
}
