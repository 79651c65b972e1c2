/*
 * Dispatches on kind when run: kind 6 casts target to HomeController and passes value, cast to a
 * raw ArrayList, to its show method.
 */
package runnables;

import java.util.ArrayList;

import app.ui.fragments.HomeController;

/**
 * Main-thread runnables merged by kind: 6 shows the rows a HomeController built.
 */
public final class UiRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Object value;

    public UiRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        // Any kind with no case does nothing and throws nothing, so a wrong kind fails silently.
        switch (kind) {
            case 6:
                ((HomeController) target).show((ArrayList) value);
                break;
        }
    }
}
