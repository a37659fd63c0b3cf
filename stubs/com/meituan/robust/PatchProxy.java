// Stand-in for the Robust hot-patch runtime (com.meituan.robust): every patched method asks it
// first; when a patch (ChangeQuickRedirect) is installed for the class and takes the method, the
// patch's answer is used, otherwise the method runs its own body.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodSignature, Class[] paramTypes,
                                         Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodSignature, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodSignature, args);
        }
        return result;
    }
}
