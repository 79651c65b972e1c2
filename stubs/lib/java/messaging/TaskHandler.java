package messaging;

import java.util.concurrent.Callable;

/**
 * Stand-in for java.util.concurrent.Callable (the work of Tasks.call) under the shrunk build's
 * name: fetch = call.
 */
public interface TaskHandler extends Callable<Object> {

    Object fetch() throws Exception;

    @Override
    default Object call() throws Exception {
        return fetch();
    }
}
