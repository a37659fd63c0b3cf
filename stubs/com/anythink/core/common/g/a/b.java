// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.g.a.b, its runnable base):
// not served by any registry. run() does the work in a().
package com.anythink.core.common.g.a;

public abstract class b implements Runnable {
    public abstract void a();

    @Override
    public void run() {
        a();
    }
}
