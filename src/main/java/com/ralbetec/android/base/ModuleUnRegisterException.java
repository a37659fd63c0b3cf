/*
 * Unchecked, unlike ModuleExistException, so callers need not catch or declare it.
 */
package com.ralbetec.android.base;

/**
 * Thrown when a module that another module depends on is not registered.
 */
public class ModuleUnRegisterException extends RuntimeException {
    public ModuleUnRegisterException(String message) {
        super(message);
    }
}
