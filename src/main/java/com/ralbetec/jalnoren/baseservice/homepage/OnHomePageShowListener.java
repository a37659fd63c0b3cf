/*
 * Both methods take isFromExitPage, so the home page can answer differently when it is reached
 * from the exit page.
 */
package com.ralbetec.jalnoren.baseservice.homepage;

import android.os.Bundle;

/**
 * The game home page, registered with AppModuleManager.setHomePage while it exists.
 */
public interface OnHomePageShowListener {
    boolean showHomePage(boolean isFromExitPage, Bundle param);

    Bundle getHomePageShowParams(boolean isFromExitPage);
}
