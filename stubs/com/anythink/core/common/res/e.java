// Stand-in for an obfuscated internal of the TopOn / AnyThink SDK (com.anythink.core.common.res.e, one image load): not
// served by any registry. d is the image URL; data holds the fetched bytes.
package com.anythink.core.common.res;

public class e {
    public final String d;
    public byte[] data;

    public e(String url) {
        d = url;
    }
}
