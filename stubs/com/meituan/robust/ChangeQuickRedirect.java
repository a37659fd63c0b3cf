// Stand-in for the Robust hot-patch runtime (com.meituan.robust, not served by any registry):
// the interface a loaded patch implements to take over methods of a class.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupported(String methodSignature, Object[] args);

    Object accessDispatch(String methodSignature, Object[] args);
}
