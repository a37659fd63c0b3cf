// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.res.image.a_2, its image
// fetcher): not served by any registry. Only the result callback the first-commit b$5 implements.
package com.anythink.core.common.res.image;

import com.anythink.core.common.res.e;

public class a_2 {
    public interface a_3 {
        void a(e loaded);

        void a(e failed, String reason);
    }
}
