// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.nativead.banner.a.a_2, its native banner
// view): not served by any registry. The first-commit a_2$1 uses no member of it.
package com.anythink.nativead.banner.a;

public class a_2 {
}
