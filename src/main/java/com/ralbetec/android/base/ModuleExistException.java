/*
 * A checked exception, so addModule callers must catch or declare it.
 */
package com.ralbetec.android.base;

/**
 * Thrown when a module is added under a name that is already registered.
 */
public class ModuleExistException extends Exception {
    public ModuleExistException(String message) {
        super(message);
    }
}
