/*
 * The function that Task.map applies to turn a value of type T into R.
 */
package com.ralbetec.jalnoren.base.thread;

/**
 * Maps one value of a task to another.
 */
public interface TaskFunc<T, R> {
    R call(T t);
}
