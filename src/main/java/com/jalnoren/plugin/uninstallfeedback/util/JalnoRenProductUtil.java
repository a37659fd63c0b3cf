/*
 * Decides, when a product package is uninstalled, whether this app is the one that should respond,
 * then either opens the uninstall survey or reports the uninstall to the server. showFeedback
 * calls isTopProduct and reads the last survey time. On a same-day repeat it builds a
 * SubmitFeedbackBean and posts it with the pending submissions cached by UninstallFeedbackUtil; it
 * caches the new submission again on failure or when offline. Otherwise it launches the survey
 * activity when cached questions exist and stores the new show time. The same storage permission
 * check picks the store for both reading and writing that time.
 */
package com.jalnoren.plugin.uninstallfeedback.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.uninstallfeedback.R;
import com.jalnoren.plugin.uninstallfeedback.activity.UninstallFeedbackActivity;
import com.jalnoren.plugin.uninstallfeedback.activity.UninstallFeedbackLandscapeActivity;
import com.jalnoren.plugin.uninstallfeedback.dl.UninstallFeedBackManger;
import com.jalnoren.plugin.uninstallfeedback.dl.bean.QuestionBean;
import com.jalnoren.plugin.uninstallfeedback.dl.bean.SubmitFeedbackBean;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.Once;

import retrofit2.Response;

public class JalnoRenProductUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 产品包名前缀
	 */
	private static final String PACKAGE_PREFIX = "com.ralbetec.jalnoren.";
	/**
	 * 展示窗口控制KEY
	 */
	private static final String SHOW_WINDOW_KEY = "uninstall_feedback_show_window_control";
	/**
	 * 卸载反馈界面的Action
	 */
	private static final String ACTIVITY_ACTION = "com.jalnoren.plugin.uninstallfeedback.activity";

	/**
	 * 判断当前App是否是最顶级产品
	 *
	 * @return true:是；false:不是
	 */
	private static boolean isTopProduct(Context context, String productPackageName) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, productPackageName}, null, changeQuickRedirect, true, "do(Context,String)", new Class[]{Context.class, String.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// Maps each package in the product array to its index, where a lower index ranks higher; a
		// package listed twice keeps its last index.
		Map hashMap = new HashMap();
		String[] stringArray = context.getResources().getStringArray(R.array.jalnoren_product_packagename_array);
		for (int i = 0; i < stringArray.length; i++) {
			hashMap.put(stringArray[i], Integer.valueOf(i));
		}
		if (TextUtils.isEmpty(productPackageName)) {
			return false;
		}
		// The uninstalled package must be a listed product or start with PACKAGE_PREFIX; any other
		// package is ignored.
		if (hashMap.get(productPackageName) == null && !productPackageName.startsWith(PACKAGE_PREFIX)) {
			return false;
		}
		// This app itself must be in the array, or it is never the top product.
		Integer num = (Integer) hashMap.get(context.getPackageName());
		if (num == null) {
			return false;
		}
		// Finds the installed activities that answer ACTIVITY_ACTION; if none are found the result
		// is false.
		Intent intent = new Intent();
		intent.setAction(ACTIVITY_ACTION);
		List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 1);
		if (queryIntentActivities == null || queryIntentActivities.size() <= 0) {
			return false;
		}
		int[] iArr = new int[queryIntentActivities.size()];
		for (int i2 = 0; i2 < queryIntentActivities.size(); i2++) {
			ActivityInfo activityInfo = queryIntentActivities.get(i2).activityInfo;
			// Packages missing from the array get 9999, so they rank below listed ones. Example:
			// the array is [a, b, c], this app is b, and activities come from b and c, giving
			// ranks [1, 2]; the smallest, 1, equals b's index, so the result is true. If a also
			// has one, the ranks are [0, 1, 2] and b gets false.
			Integer valueOf = (activityInfo == null || TextUtils.isEmpty(activityInfo.packageName)) ? null : (Integer) hashMap.get(activityInfo.packageName);
			if (valueOf == null) {
				valueOf = Integer.valueOf(9999);
			}
			iArr[i2] = valueOf.intValue();
		}
		Arrays.sort(iArr);
		if (num.intValue() != iArr[0]) {
			return false;
		}
		return true;
	}

	/**
	 * 展示卸载反馈问卷调查界面
	 *
	 * @param productPackageName 卸载的产品包名
	 */
	public static void showFeedback(Context context, final String productPackageName) {
		if (PatchProxy.proxy(new Object[]{context, productPackageName}, null, changeQuickRedirect, true, "if(Context,String)", new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(productPackageName)) {
			return;
		}
		if (!isTopProduct(context, productPackageName)) {
			return;
		}
		// Loads the last show time from the key chain when storage can be written, otherwise from
		// Once; a missing value becomes 0 and a bad key chain value becomes now.
		long j;
		long currentTimeMillis = System.currentTimeMillis();
		if (PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
			String keyChain = KeyChainUtil.get().getKeyChain(SHOW_WINDOW_KEY, "0");
			try {
				j = Long.parseLong(keyChain);
			} catch (Exception e) {
				e.printStackTrace();
				j = currentTimeMillis;
			}
		} else {
			Date lastDone = Once.lastDone(SHOW_WINDOW_KEY);
			if (lastDone != null) {
				j = lastDone.getTime();
			} else {
				j = 0;
			}
		}
		// Compares UTC day numbers, for example 86400000 ms divided by 86400000 is day 1. A show
		// already made today leads to a submission instead of the survey. A bad key chain value also
		// counts as today, because it falls back to now.
		if (System.currentTimeMillis() / 86400000 == j / 86400000) {
			final SubmitFeedbackBean submitFeedbackBean = new SubmitFeedbackBean();
			submitFeedbackBean.setPackageName(productPackageName);
			// The uninstall time is in whole seconds, stored as a string.
			submitFeedbackBean.setUninstallTime((System.currentTimeMillis() / 1000) + "");
			submitFeedbackBean.setPhone(ParentCenterPao.getUserPhone());
			if (NetUtil.isNetActive()) {
				final List arrayList = new ArrayList();
				arrayList.add(submitFeedbackBean);
				// The new submission goes first, followed by any earlier ones cached after failed
				// or offline attempts, so one request carries the whole backlog.
				arrayList.addAll(UninstallFeedbackUtil.loadSubmissions(context));
				String json = new Gson().toJson(arrayList);
				String baseUrl = UninstallFeedBackManger.getBaseUrl();
				// The request is subscribed on the io scheduler with no observeOn, so the
				// callbacks below run off the main thread.
				UninstallFeedBackManger.getStringService().postForm(baseUrl + "ParentsCenter/subUninstallQList", json).subscribeOn(Schedulers.io()).subscribe(new BBResponseObserver<String>() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onFail(Response<String> response, Throwable throwable) {
						if (PatchProxy.proxy(new Object[]{response, throwable}, this, changeQuickRedirect, false, "onFail(Response,Throwable)", new Class[]{Response.class, Throwable.class}, Void.TYPE).isSupported) {
							return;
						}
						super.onFail(response, throwable);
						// Only this submission is cached again; the earlier ones loaded above are
						// still in the file because nothing has cleared it.
						UninstallFeedbackUtil.saveSubmission(context, submitFeedbackBean);
					}

					@Override
					public void onNext(Response<String> response) {
						if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "onNext(Response)", new Class[]{Response.class}, Void.TYPE).isSupported) {
							return;
						}
						super.onNext(response);
						// Success empties the cache file, since its entries were sent in this
						// request.
						UninstallFeedbackUtil.clearSubmissions(App.get());
					}
				});
			} else {
				// When offline, the submission is queued for the next send.
				UninstallFeedbackUtil.saveSubmission(context, submitFeedbackBean);
			}
			return;
		}
		List<QuestionBean> loadQuestions = UninstallFeedbackUtil.loadQuestions(context);
		// With no cached questions nothing is shown, and the show time is not recorded.
		if (loadQuestions == null || loadQuestions.size() == 0) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("packageName", productPackageName);
		// Tablets get the landscape activity and other devices the portrait one; both receive the
		// uninstalled package as the packageName extra.
		if (UIUtil.isTablet()) {
			intent.setClass(context, UninstallFeedbackLandscapeActivity.class);
		} else {
			intent.setClass(context, UninstallFeedbackActivity.class);
		}
		intent.setFlags(268435456);
		PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 134217728);
		// The survey is started through a PendingIntent; if sending fails, the same intent is
		// started directly.
		try {
			activity.send();
		} catch (Exception e2) {
			e2.printStackTrace();
			context.startActivity(intent);
		}
		// Records the show time so that later uninstalls on the same UTC day take the submission
		// path; the store chosen here must match the one read above.
		if (PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
			KeyChainUtil.get().setKeyChain(SHOW_WINDOW_KEY, "" + System.currentTimeMillis());
		} else {
			Once.markDone(SHOW_WINDOW_KEY);
		}
	}
}
