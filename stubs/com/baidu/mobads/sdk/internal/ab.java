// Stand-in for an internal of the Baidu Mobads SDK (com.baidu.mobads.sdk.internal.ab, its resource
// downloader): not served by any registry. Only the download callback type the first-commit
// CoverLoadCallback classes implement.
package com.baidu.mobads.sdk.internal;

import java.io.InputStream;

public class ab {
    public interface c {
        void onSuccess(InputStream inputStream, String id);

        void onFail(String id, int statusCode);
    }
}
