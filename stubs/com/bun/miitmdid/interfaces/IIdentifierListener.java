// Stand-in for the MSA OAID SDK (com.bun.miitmdid, "miit_mdid") listener (com.bun.miitmdid.interfaces.IIdentifierListener): not served.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
