/*
 * Dispatches APK-related requests to handlers chosen by apiName: install and download checks,
 * store lookups, downloads, installs, launches, uninstalls and QQ group joins. setRouteRequest
 * stores the request in the base class and then switches on routeRequest.apiName. Each handler
 * reads its parameters through the inherited getters, answers paramError when a required one is
 * empty, and otherwise calls PlatformSystem, ApkUtil, the market utilities or the download
 * managers. Results go back through setResponse or the put helpers. Several handlers parse the
 * request URL as JSON into an OpenAppBean before acting on it.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.analysis.BaseWebViewAnalysis;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * APK下载、安装，及与其相关功能的路由处理
 */
public class APKRouteTable extends BBRouteTable {

	public APKRouteTable(String group) {
		super(group);
	}

	@Override
	public void setRouteRequest(BBRouteRequest routeRequest) {
		// The handlers read routeRequest.source and parameters through the base class, so the
		// request is stored before the switch runs.
		super.setRouteRequest(routeRequest);
		// An apiName that matches no case falls through, and this class sets no response for it.
		switch (routeRequest.apiName) {
			case "isAppInstalled":
				isAppInstalled();
				break;
			case "existsApk":
				existsApk();
				break;
			case "isWXInstalled":
				isWXInstalled();
				break;
			case "isQQInstalled":
				isQQInstalled();
				break;
			case "checkSamsungMarket":
				checkSamsungMarket();
				break;
			case "checkXiaoMiMarket":
				checkXiaoMiMarket();
				break;
			case "checkDownloadMarket":
				checkDownloadMarket();
				break;
			case "getApkVersionCode":
				getApkVersionCode();
				break;
			case "openOtherMarket":
				openOtherMarket();
				break;
			case "openLink":
				openLink();
				break;
			case "openMarketOrTip":
				openMarketOrTip();
				break;
			case "downloadApk":
				downloadApk();
				break;
			case "downloadFromServer":
				downloadFromServer();
				break;
			case "getApkDlProgress":
				getApkDlProgress();
				break;
			case "installApkWithInfo":
				installApkWithInfo();
				break;
			case "install":
				install();
				break;
			case "installApk":
				installApk();
				break;
			case "launchApp":
				launchApp();
				break;
			case "uninstallApp":
				uninstallApp();
				break;
			case "openApp":
				openApp();
				break;
			case "joinQQGroup":
				joinQQGroup();
				break;
		}
	}

	/**
	 * 判断应用是否已安装
	 */
	private void isAppInstalled() {
		List<String> appKeys = getList("appKeys");
		// A null or empty list is rejected. For example, an empty appKeys list yields paramError,
		// not an empty map.
		if (appKeys == null || appKeys.size() == 0) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		// The map is keyed by each requested app key with its installed flag, and putMap returns
		// it whole.
		Map<String, Boolean> isInstalleds = ApkUtil.isInstalleds(appKeys);
		putMap(isInstalleds);
	}

	/**
	 * 判断APK是否存在
	 * <p>
	 * 判断某几个应用下载的APK文件是否存在
	 */
	private void existsApk() {
		List<String> appKeys = getList("appKeys");
		if (appKeys == null || appKeys.size() == 0) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		Map<String, Boolean> isDownloadeds = ApkUtil.isDownloadeds(appKeys);
		putMap(isDownloadeds);
	}

	/**
	 * 扫描本地手机内安装了微信
	 */
	private void isWXInstalled() {
		putBoolean(PlatformSystem.isWXInstalled());
	}

	/**
	 * 扫描本地手机内安装了QQ
	 */
	private void isQQInstalled() {
		putBoolean(PlatformSystem.isQQInstalled());
	}

	/**
	 * 扫描本地手机内安装了三星应用商店
	 */
	private void checkSamsungMarket() {
		putBoolean(PlatformSystem.checkSamsungMarket());
	}

	/**
	 * 扫描本地手机内安装了小米应用商店
	 */
	private void checkXiaoMiMarket() {
		putBoolean(PlatformSystem.checkXiaoMiMarket());
	}

	/**
	 * 扫描本地手机内安装了下载应用商店
	 */
	private void checkDownloadMarket() {
		// Only when source is exactly "3" is the store check OR'd with NetUtil.isUseTraffic(). For
		// example, with no store installed but traffic in use, source "3" answers true while any
		// other source answers false. TextUtils.equals accepts a null source, which takes the else
		// branch.
		if (TextUtils.equals("3", routeRequest.source)) {
			putBoolean(PlatformSystem.checkDownloadMarket() || NetUtil.isUseTraffic());
		} else {
			putBoolean(PlatformSystem.checkDownloadMarket());
		}
	}

	/**
	 * 获取APP的versionCode
	 */
	private void getApkVersionCode() {
		String appKey = getString("appKey");
		if (TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		// The version code from PlatformSystem is returned as is, with no check on its value.
		int apkVersionCode = PlatformSystem.getApkVersionCode(appKey);
		putInteger(apkVersionCode);
	}

	/**
	 * 使用其他商店打开推荐的应用
	 */
	private void openOtherMarket() {
		String appKey = getString("appKey");
		if (TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		PlatformSystem.openOtherMarket(appKey);
		// Success is reported as soon as the call returns, not on any later outcome of the store
		// opening.
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 打开推荐的应用
	 */
	private void openLink() {
		String requestUrl = getRequestUrl();
		String appKey = getString("appKey");
		// appKey must be present even though only the bean parsed from requestUrl is used
		// afterward.
		if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		OpenAppBean openAppBean = new Gson().fromJson(requestUrl, OpenAppBean.class);
		// Only type "33" gets its analysis list built by GameBusAnalysis. Other types keep
		// whatever list the JSON supplied.
		if (TextUtils.equals("33", openAppBean.type)) {
			openAppBean.analysisBeanList = GameBusAnalysis.createAnalysisList(openAppBean);
		}
		MarketUtil.openRecommendApp(openAppBean);
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 打开应用商店或者提示用户
	 */
	private void openMarketOrTip() {
		String requestUrl = getRequestUrl();
		String appKey = getString("appKey");
		if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		// Unlike openLink, this path attaches no analysis list before handing the parsed bean on.
		BusinessMarketUtil.openMarketOrTip(new Gson().fromJson(requestUrl, OpenAppBean.class));
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 下载推荐的APK
	 */
	private void downloadApk() {
		String appKey = getString("appKey");
		String url = getString("url");
		String shortName = getString("shortName");
		// All three of appKey, url and shortName are required. Missing any one gives paramError.
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url) || TextUtils.isEmpty(shortName)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		String source = routeRequest.source;
		if (source != null) {
			if (source.equals("1")) {

			} else if (source.equals("2")) {

			} else if (source.equals("3")) {

			}
		}
		// The url, appKey and shortName are wrapped in a SystemDownloadInfo, whose OpenAppBean
		// drives the system download with a null second argument. Success means the download was
		// handed off, not that it finished.
		SystemDownloadInfo systemDownloadInfo = new SystemDownloadInfo(url, appKey, shortName);
		BaseDownloadManagerPao.downloadApkForSystem(systemDownloadInfo.getOpenAppBean(), null);
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 从服务器下载文件
	 */
	private void downloadFromServer() {
		String downloadLink = getString("url");
		String savePath = getString("savePath");
		String tag = getString("suffixName");
		// The suffixName parameter is passed on as the download tag, and all three values are
		// required.
		if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(downloadLink) || TextUtils.isEmpty(savePath)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		DownloadManagerPao.startDownloadFromServer(downloadLink, savePath, tag, null);
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 获取下载的进度
	 */
	private void getApkDlProgress() {
		String appKey = getString("appKey");
		String url = getString("url");
		// dirPath is optional and is forwarded even when null or empty. Only appKey and url are
		// validated.
		String dirPath = getString("dirPath");
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		// Progress comes back from PlatformSystem as a string and is returned unchanged.
		String progress = PlatformSystem.getApkDlProgress(url, appKey, dirPath);
		putString(progress);
	}

	/**
	 * 根据应用信息安装APK
	 */
	private void installApkWithInfo() {
		String requestUrl = getRequestUrl();
		String appKey = getString("appKey");
		if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		OpenAppBean openAppBean = new Gson().fromJson(requestUrl, OpenAppBean.class);
		if (TextUtils.equals("33", openAppBean.type)) {
			openAppBean.analysisBeanList = GameBusAnalysis.createAnalysisList(openAppBean);
		}
		// The same type "33" analysis rule as openLink is applied before the bean goes to
		// installPublicApk.
		DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 安装APK文件
	 */
	private void install() {
		String destinationPath = getString("filePath");
		String appKey = getString("appKey");
		if (TextUtils.isEmpty(destinationPath) || TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		// The type parameter is read only after validation and is optional, so it may reach
		// PlatformSystem.install as null.
		String terminal = getString("type");
		PlatformSystem.install(destinationPath, appKey, terminal);
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 安装指定应用的APK文件
	 */
	private void installApk() {
		String appKey = getString("appKey");
		if (TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		PlatformSystem.installApk(appKey);
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 启动应用或游戏
	 */
	private void launchApp() {
		String appKey = getString("appKey");
		if (TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		// The isCleanup parameter is read as a Boolean and passed to launchApp as a primitive.
		PlatformSystem.launchApp(appKey, getBoolean2("isCleanup").booleanValue());
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 卸载应用或游戏
	 */
	private void uninstallApp() {
		String appKey = getString("appKey");
		if (TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		PlatformSystem.uninstallApp(appKey);
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 打开指定应用或游戏
	 */
	private void openApp() {
		String requestUrl = getRequestUrl();
		String appKey = getString("appKey");
		if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		OpenAppBean openAppBean = new Gson().fromJson(requestUrl, OpenAppBean.class);
		// This second check is on the appKey inside the parsed JSON, separate from the appKey
		// request parameter checked above.
		if (TextUtils.isEmpty(openAppBean.appKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		// The traffic flag is forced true whatever the JSON said. The analysis list is always
		// replaced with the BaseWebViewAnalysis one, unlike openLink, which rebuilds it only for
		// type "33".
		openAppBean.isNetUseTrafficToOpenMarket = true;
		openAppBean.analysisBeanList = BaseWebViewAnalysis.createAnalysisList(openAppBean);
		BusinessMarketUtil.openApp(openAppBean);
		setResponse(BBRouteConstant.success());
	}

	/**
	 * 加入QQ群
	 */
	private void joinQQGroup() {
		String groupKey = getString("groupKey");
		if (TextUtils.isEmpty(groupKey)) {
			setResponse(BBRouteConstant.paramError());
			return;
		}
		// This is the only handler whose response reflects the delegated result: failure when
		// UserUtil.joinQQGroup returns false.
		if (UserUtil.joinQQGroup(groupKey)) {
			setResponse(BBRouteConstant.success());
		} else {
			setResponse(BBRouteConstant.failure());
		}
	}
}
