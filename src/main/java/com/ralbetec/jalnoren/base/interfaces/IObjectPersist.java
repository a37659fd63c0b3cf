package com.ralbetec.jalnoren.base.interfaces;

/**
 * An object store of the "PersistManager" module (none is provided: its lookups answer null).
 */
public interface IObjectPersist {
}
