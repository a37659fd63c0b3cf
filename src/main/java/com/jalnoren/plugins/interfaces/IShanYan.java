package com.jalnoren.plugins.interfaces;

/** The ShanYan (one-tap carrier login) plugin's implementation type; callers use no members. */
public interface IShanYan {
}
