package com.jalnoren.bbmodule.system.jni.manager;

/**
 * Base of the JNI-side helpers (BBAdSystemBo, DownloadBo, GoogleVendingBo): static bridges from the
 * game's PlatformSystem calls to the legacy plugins of BBPluginManager.
 */
public class BaseBo {
}
