/*
 * Minimal unit of work with one run method that takes no arguments and returns nothing.
 */
package com.jalnoren.aiolos.interfaces;

public interface Task {
    void run();
}
