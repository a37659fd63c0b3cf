/*
 * Wraps the Future of a task that ThreadManager submitted.
 */
package com.jalnoren.managers.threadmanager;

import java.util.concurrent.Future;

/**
 * A task handed to ThreadManager; cancel() stops it if it has not finished.
 */
public class TaskDisposable {
    private final Future<?> future;

    public TaskDisposable(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        // Passing true interrupts a running task, so it stops only if the task checks for
        // interruption, as removeRubbish does.
        future.cancel(true);
    }

    public boolean isDisposed() {
        // isDone is true after completion, failure or cancellation, so a task that finished
        // normally also counts as disposed.
        return future.isDone();
    }
}
