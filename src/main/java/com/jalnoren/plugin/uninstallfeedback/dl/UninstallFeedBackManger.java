/*
 * Lazily builds and caches two instances of the feedback network service through NetworkManager,
 * one from create and one from createString. It also builds the pay server's V2 base URL that
 * callers put in front of endpoint paths. Each method first hands its call to PatchProxy with the
 * static changeQuickRedirect; when the proxy reports isSupported, its result is returned and the
 * body is skipped.
 */
package com.jalnoren.plugin.uninstallfeedback.dl;

import com.jalnoren.app.App;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class UninstallFeedBackManger {
    public static ChangeQuickRedirect changeQuickRedirect;
	private static UninstallFeedbackService stringService;
	private static UninstallFeedbackService service;

	public static UninstallFeedbackService getService() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], UninstallFeedbackService.class);
		if (proxy.isSupported) {
			return (UninstallFeedbackService) proxy.result;
		}
		// The field is checked once without the lock and again under the lock on the service
		// interface class, so concurrent first callers don't each create an instance;
		// getStringService uses the same lock.
		if (service == null) {
			synchronized (UninstallFeedbackService.class) {
				if (service == null) {
					service = NetworkManager.create(UninstallFeedbackService.class);
				}
			}
		}
		return service;
	}

	public static UninstallFeedbackService getStringService() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "for()", new Class[0], UninstallFeedbackService.class);
		if (proxy.isSupported) {
			return (UninstallFeedbackService) proxy.result;
		}
		if (stringService == null) {
			synchronized (UninstallFeedbackService.class) {
				if (stringService == null) {
					stringService = NetworkManager.createString(UninstallFeedbackService.class);
				}
			}
		}
		return stringService;
	}

	public static String getBaseUrl() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		// The pay server is a setting (system property jalnoren.pay.baseUrl, else meta-data
		// JALNOREN_PAY_BASE_URL, default this machine); its V2 API is under it.
		String setting = System.getProperty("jalnoren.pay.baseUrl");
		if (setting == null || setting.isEmpty()) {
			setting = App.getMetaData().getString("JALNOREN_PAY_BASE_URL", "http://127.0.0.1:8080/");
		}
		// Both forms of the setting give the same prefix: a trailing slash is added only when
		// missing, then V2/ is appended.
		if (setting != null && !setting.isEmpty()) {
			return (setting.endsWith("/") ? setting : setting + "/") + "V2/";
		}
		// Reached only when neither the system property nor the meta-data yields a non-empty
		// string.
		if (App.get().debug) {
			return "https://pay.beta.kidsapp.example/V2/";
		}
		return "https://pay.kidsapp.example/V2/";
	}
}
