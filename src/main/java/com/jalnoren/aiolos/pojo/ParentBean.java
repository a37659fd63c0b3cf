/*
 * Module subclass named parent that accepts every non-empty cs key.
 */
package com.jalnoren.aiolos.pojo;

/** The parent-center module ("parent"): every cs value set while it is open belongs to it. */
public class ParentBean extends ModuleBean {
    @Override
    public String getModuleName() {
        return "parent";
    }

    @Override
    public boolean csBelong(String csKey) {
        // Null and empty keys are refused: "" gives false, while "age" gives true.
        return csKey != null && csKey.length() > 0;
    }
}
