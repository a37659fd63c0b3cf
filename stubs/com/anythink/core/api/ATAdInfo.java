// Stand-in for the TopOn / AnyThink SDK impression info (com.anythink.core.api.ATAdInfo): not served
// by any registry; callers only print it.
package com.anythink.core.api;

public class ATAdInfo {
    @Override
    public String toString() {
        return "{}";
    }
}
