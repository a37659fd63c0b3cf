package com.jalnoren.plugin.hotfix.api;

/**
 * Retrofit API of the hot-fix server (BabyHotFixManager.getHotfixUrl()). The patch request itself
 * belongs to the HotFix plugin, which is not in this tree, so no endpoint is declared here.
 */
public interface BabyHotFixService {
}
