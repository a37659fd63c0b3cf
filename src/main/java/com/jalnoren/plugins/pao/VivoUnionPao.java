/*
 * Holds only the module name under which the VivoUnion plugin is looked up; no calls are
 * forwarded.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;

/**
 * Facade of the vivo union plugin (account and pay of the vivo channel); not in this tree, so its
 * lookups answer null.
 */
public class VivoUnionPao extends BasePao {
    public static final String pluginName = AppModuleName.VivoUnion;
}
