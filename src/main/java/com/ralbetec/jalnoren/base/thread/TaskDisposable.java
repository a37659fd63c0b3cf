/*
 * Handed back by ThreadManager.run and Task.start; cancel is its only operation.
 */
package com.ralbetec.jalnoren.base.thread;

/**
 * A started task, which can be cancelled.
 */
public interface TaskDisposable {
    void cancel();
}
