// Stand-in for the MSA OAID SDK (com.bun.miitmdid, "miit_mdid") identifier supplier (com.bun.miitmdid.interfaces.IdSupplier): not served.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
