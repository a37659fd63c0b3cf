package com.jalnoren.plugins.interfaces;

/** A channel's own account plugin (Xiaomi union; not in this tree: XiaomiPao answers null). */
public interface IThirdAccount {
}
