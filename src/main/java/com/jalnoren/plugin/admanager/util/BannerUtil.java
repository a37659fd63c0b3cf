/*
 * Shows, hides and builds banner ads for each page, and decides whether the VIP close button
 * appears. Callers keep a map of BannerItem keyed by the string form of an Activity;
 * findBannerItem resolves a page name to that entry, and showBanner and hideBanner toggle its
 * views. loadNextBanner walks the item's firstAdList from its current index, skipping blacklisted
 * configs, and has createBannerView build a view through BannerManagerPao or through the plugin
 * named by the advertiser type. addVipCloseButton adds a hidden close button that showBannerItem
 * later reveals. Most methods first defer to the Robust patch hook.
 */
package com.jalnoren.plugin.admanager.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugin.admanager.logic.banner.BannerItem;
import com.jalnoren.plugin.admanager.logic.banner.BannerNormalCallback;
import com.jalnoren.plugin.admanager.logic.banner.BannerPollingCallback;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ScreenUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

import java.util.Map;

/**
 * banner 工具类
 */
public class BannerUtil {

	/**
	 * Robust hotfix hook shared by the static methods; a loaded patch that reports isSupported
	 * supplies the result, and the rest of the method is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 隐藏布局
	 *
	 * @param bannerItem 布局数据
	 */
	public static void hideBannerItem(BannerItem bannerItem) {
		if (PatchProxy.proxy(new Object[]{bannerItem}, null, changeQuickRedirect, true, "do(BannerItem)",
				new Class[]{BannerItem.class}, void.class).isSupported) {
			return;
		}
		if (bannerItem == null) {
			return;
		}
		// contentView is hidden every time. The text button and the native container change only
		// when VISIBLE, so a view left GONE stays GONE. INVISIBLE keeps each view's space in the
		// layout.
		if (bannerItem.contentView != null) {
			bannerItem.contentView.setVisibility(View.INVISIBLE);
		}
		if (bannerItem.textView != null && bannerItem.textView.getVisibility() == View.VISIBLE) {
			bannerItem.textView.setVisibility(View.INVISIBLE);
		}
		if (bannerItem.nativeContainer != null && bannerItem.nativeContainer.getVisibility() == View.VISIBLE) {
			bannerItem.nativeContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示布局
	 *
	 * @param bannerViewMap 布局数据
	 */
	public static void showBanner(Map<String, BannerItem> bannerViewMap, String activityName) {
		if (PatchProxy.proxy(new Object[]{bannerViewMap, activityName}, null, changeQuickRedirect, true, "for(Map,String)",
				new Class[]{Map.class, String.class}, void.class).isSupported) {
			return;
		}
		// findBannerItem returns null when the page has no live Activity, and showBannerItem then
		// does nothing, so an unknown page name is a silent no-op.
		showBannerItem(findBannerItem(bannerViewMap, activityName));
	}

	/**
	 * 隐藏某个界面中的Banner
	 */
	public static void hideBanner(Map<String, BannerItem> bannerViewMap, String activityName) {
		if (PatchProxy.proxy(new Object[]{bannerViewMap, activityName}, null, changeQuickRedirect, true, "if(Map,String)",
				new Class[]{Map.class, String.class}, void.class).isSupported) {
			return;
		}
		// As with showBanner, an unresolved page gives null and nothing is hidden.
		hideBannerItem(findBannerItem(bannerViewMap, activityName));
	}

	/**
	 * 判断是否支持支付功能
	 */
	public static boolean isPaymentSupported() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "new()",
				new Class[0], boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}
		//如果没有支付的插件不显示内购广告
		//如果支付的插件支付开关关了，不显示内购广告
		if (!PayPao.hasPayPlugin()) {
			BBLogUtil.ad("Whether the payment function is supported ? no pay plugin");
			return false;
		}
		if (!PayUtil.INSTANCE.isPayOpen()) {
			BBLogUtil.ad("Whether the payment function is supported ? switch off");
			return false;
		}
		//判断是否为Talk2kiki版
		if (ApkUtil.isTalk2kiki()) {
			BBLogUtil.ad("Whether the payment function is supported ? is Talk2kiki");
			return false;
		}
		return true;
	}

	/**
	 * 显示布局
	 *
	 * @param bannerItem 显示项
	 */
	public static void showBannerItem(BannerItem bannerItem) {
		if (PatchProxy.proxy(new Object[]{bannerItem}, null, changeQuickRedirect, true, "if(BannerItem)",
				new Class[]{BannerItem.class}, void.class).isSupported) {
			return;
		}
		// Exposure events fire on every call, so showing the same item repeatedly records repeated
		// exposures. Unlike hideBannerItem, this never touches nativeContainer.
		if (bannerItem == null) {
			return;
		}
		//设置 contentView 是否显示
		if (bannerItem.contentView != null) {
			//广告条曝光
			UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "show");
			AiolosAnalysisManager.getInstance().calculateEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "show");
			bannerItem.contentView.setVisibility(View.VISIBLE);
		}
		//设置支付入口是否显示
		if (bannerItem.textView != null) {
			//内购广告入口曝光
			UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
			AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
			bannerItem.textView.setVisibility(View.VISIBLE);
			// The button is created GONE in createCloseButton, so a layout pass is requested once
			// it starts taking space.
			bannerItem.textView.requestLayout();
		}
	}

	/**
	 * Portrait and landscape both resolve to topCenterType, so every branch of getBannerPosition
	 * yields code 2.
	 */
	private static int getPortraitPosition() {
        return BannerLayoutUtil.topCenterType;
	}

	/**
	 * 获取横屏广告位置
	 *
	 * @return {@link BannerLayoutUtil#topCenterType}
	 */
	private static int getLandscapePosition() {
		return BannerLayoutUtil.topCenterType;
	}

	/**
	 * 广告布局是否竖屏
	 *
	 * @param orientation 当前屏幕旋转方向
	 */
	private static boolean isVerticalScreen(int orientation) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{orientation}, null, changeQuickRedirect, true,
				"if(int)", new Class[]{int.class}, boolean.class);
		if (result.isSupported) {
			return (boolean) result.result;
		}

		// Orientation 0 defers to the app's current screen flag, 1 means vertical, and any other
		// value, such as 2, counts as horizontal.
		if (orientation == 0) {
			return App.get().isScreenVertical;
		} else if (orientation == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取 Banner 位置
	 *
	 * @param orientation 方向
	 * @return banner 位置
	 */
	public static int getBannerPosition(int orientation) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{orientation}, null, changeQuickRedirect, true,
				"do(int)", new Class[]{int.class}, int.class);
		if (result.isSupported) {
			return (int) result.result;
		}
		// Here 2 picks landscape and 1 picks portrait; 0 or any other value uses the current
		// screen state. This differs from isVerticalScreen, where only 0 consults the screen.
		if (orientation == 2) {
			return getLandscapePosition();
		} else if (orientation == 1) {
			return getPortraitPosition();
		} else {
			return getBannerPositionByScreen();
		}
	}

	/**
	 * 获取 Banner 位置
	 *
	 * @return banner 位置
	 */
	private static int getBannerPositionByScreen() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()",
				new Class[0], int.class);
		if (result.isSupported) {
			return (int) result.result;
		}
		return App.get().isScreenVertical ? getPortraitPosition() : getLandscapePosition();
	}

	/**
	 * 根据页面信息中查找对应页面的广告
	 *
	 * @param bannerViewMap 广告
	 * @param activityName  页面
	 */
	public static BannerItem findBannerItem(Map<String, BannerItem> bannerViewMap, String activityName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bannerViewMap, activityName}, null, changeQuickRedirect, true,
				"do(Map,String)", new Class[]{Map.class, String.class}, BannerItem.class);
		if (result.isSupported) {
			return (BannerItem) result.result;
		}
		// The page name is resolved to a live Activity, and the map is keyed by that Activity's
		// toString(), not by the name itself. A page with no live Activity gives null, and
		// bannerViewMap must be non-null whenever an Activity is found.
		Activity activity = App.get().getActivityByString(activityName);
		if (activity == null) {
			return null;
		}
		return bannerViewMap.get(activity.toString());
	}

	/**
	 * 创建 Banner 广告
	 *
	 * @param bannerConfigBean 配置
	 * @param bannerViewMap    结果容器
	 * @param activityName     当前页面
	 * @return Banner 广告
	 */
	public static View createBannerView(AdConfigItemBean bannerConfigBean, Map<String, BannerItem> bannerViewMap,
	                                    String activityName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bannerConfigBean, bannerViewMap, activityName}, null,
				changeQuickRedirect, true, "do(AdConfigItemBean,Map,String)",
				new Class[]{AdConfigItemBean.class, Map.class, String.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// bannerConfigBean must be non-null. The platform name derived from the advertiser type is
		// used both for the plugin lookup and in the failure logs.
		String adTypeName = AdHelper.getAdPlatformName(bannerConfigBean.getAdvertiserType());
		View contentView;
		// Banner type 1 is built by BannerManagerPao from the two nested config lists, with a
		// polling callback and a normal callback bound to this page's map. The page name is stored
		// on the config first, and the log name becomes "BannerManager".
		if (bannerConfigBean.getBannerType() == 1) {
			bannerConfigBean.setActivityName(activityName);
			contentView = BannerManagerPao.INSTANCE.createBannerView(bannerConfigBean.getBannerB1ConfigList(),
					bannerConfigBean.getBannerB2ConfigList(),
					new BannerPollingCallback(bannerViewMap, activityName),
					new BannerNormalCallback(bannerViewMap, activityName));
			adTypeName = "BannerManager";
		} else {
			IBanner iBanner = null;
			// A lookup that throws is logged and then handled like a missing plugin, so the
			// failure is reported and null is returned instead of the exception propagating.
			try {
				iBanner = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(adTypeName);
			} catch (Exception e) {
				BBLogUtil.ad("banner show error: plugin error(" + adTypeName + ")");
			}
			if (iBanner == null) {
				BBLogUtil.ad("banner show error:" + adTypeName + "=" + bannerConfigBean.getAdvertiserType());
				UmAdUtil.reportAdSplashEvent("展示异常" + "(" + adTypeName + "=" + bannerConfigBean.getAdvertiserType() + ")");
				return null;
			}
			contentView = iBanner.createBannerView(bannerConfigBean, new BannerPollingCallback(bannerViewMap, activityName));
		}
		// Null here means the platform built no view. It is logged and reported, and
		// loadNextBanner then moves on to the next config.
		if (contentView == null) {
			BBLogUtil.ad("banner can't create:" + adTypeName);
			UmAdUtil.reportAdSplashEvent("创建失败" + "(" + adTypeName + "=" + bannerConfigBean.getAdvertiserType() + ")");
			return null;
		}
		return contentView;
	}

	/**
	 * 加载下一个 Banner 广告
	 *
	 * @param bannerItem    广告项
	 * @param bannerViewMap 结果容器
	 * @param activityName  当前的页面
	 */
	public static View loadNextBanner(BannerItem bannerItem, Map<String, BannerItem> bannerViewMap,
	                                   String activityName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{bannerItem, bannerViewMap, activityName}, null,
				changeQuickRedirect, true, "do(BannerItem,Map,String)",
				new Class[]{BannerItem.class, Map.class, String.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// bannerItem must be non-null. The index steps past the last tried config and wraps to 0
		// only when the item is not blacklisted. For example, with 3 configs and currentIndex 2 it
		// becomes 3 and then 0, whereas a blacklisted item stays at 3, the loop below never runs
		// and null is returned.
		bannerItem.currentIndex = bannerItem.currentIndex + 1;
		//到达列表末尾时从头开始
		if (!bannerItem.isBlacklisted && bannerItem.currentIndex == bannerItem.firstAdList.size()) {
			bannerItem.currentIndex = 0;
		}
        BBLogUtil.ad("findNextBanner：currentLoadIndex：" + bannerItem.currentIndex + "   list size：" + bannerItem.firstAdList.size());
		bannerItem.removeFromBlacklist();
		View bannerView = null;
        // The scan runs forward from the current index to the end and does not wrap back to
        // earlier configs within one call; the first config that yields a view wins.
        for (int i = bannerItem.currentIndex, size = bannerItem.firstAdList.size(); i < size; i++) {
			AdConfigItemBean curConfig = bannerItem.firstAdList.get(i);
			if (curConfig != null) {
				// 黑名单跳过。
				if (curConfig.localIsInBlack) {
                    BBLogUtil.ad("广告在黑名单中：广告商：" + AdHelper.getAdPlatformName(curConfig.getAdvertiserType()) + "   广告类型：" + getBannerTypeName(curConfig));
					continue;
                } else if (curConfig.getBannerType() == 1 && !bannerItem.hasAvailableAd()) {
					//判断配置的二级广告是否为全空
                    BBLogUtil.ad("所有的裂变BannerB2广告都在黑名单中");
					continue;
				}
				// The index is recorded before creation. If this config fails and a later one
				// succeeds, currentIndex ends on the successful one; if all fail, it ends on the
				// last attempted one.
				bannerItem.currentIndex = i;
				// For advertiser type "24", the config's app id is written to SpUtil before the
				// view is built.
				if (TextUtils.equals(curConfig.getAdvertiserType(), "24")) {
					SpUtil.putString("topon_app_id", curConfig.getAdAppId());
				}
				bannerView = createBannerView(curConfig, bannerViewMap, activityName);
				if (bannerView != null) {
					// typeCode records which advertiser produced the view that is returned.
					bannerItem.typeCode = curConfig.getAdvertiserType();
                    BBLogUtil.ad("当前请求广告：广告商：" + AdHelper.getAdPlatformName(curConfig.getAdvertiserType()) + "   广告类型：" + getBannerTypeName(curConfig));
					break;
				}
			}
		}
		return bannerView;
	}

	public static String getBannerTypeName(AdConfigItemBean curConfig) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{curConfig}, null, changeQuickRedirect, true,
				"do(AdConfigItemBean)", new Class[]{AdConfigItemBean.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A null config gives an empty string. Type 1 is labelled "裂变", and every other type is
		// named by its ad format.
		if (curConfig == null) {
			return "";
		}
		return curConfig.getBannerType() == 1 ? "裂变" : AdHelper.getAdTypeName(curConfig.getAdFormat());
	}

	public static TextView addVipCloseButton(ViewGroup rootView, Activity activity, BannerItem bannerItem, int orientation) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView, activity, bannerItem, orientation}, null,
				changeQuickRedirect, true, "do(ViewGroup,Activity,BannerItem,int)",
				new Class[]{ViewGroup.class, Activity.class, BannerItem.class, int.class}, TextView.class);
		if (result.isSupported) {
			return (TextView) result.result;
		}
		// Returns null and adds nothing when any argument is missing, when payment is unsupported,
		// when the screen is landscape with non-empty fallbackAds, or when the root lacks the
		// admanager_fl_vip_close container.
		if (rootView == null || activity == null || bannerItem == null) {
			return null;
		}
		if (!isPaymentSupported()) {
			return null;
		}
		//横屏并且有二级保底广告时，不显示付费入口
		if (ScreenUtil.isOrientationLandscape() && CollectionUtil.isNoEmpty(bannerItem.fallbackAds)) {
			BBLogUtil.ad("Don't show vip button : BannerB3List is not empty");
			return null;
		}

		FrameLayout closeAdLayout = rootView.findViewById(R.id.admanager_fl_vip_close);
		if (closeAdLayout == null) {
			return null;
		}
		// The button is created GONE, so adding it here does not show it; showBannerItem makes it
		// visible.
		TextView closeButton = createCloseButton(orientation, activity);
		if (closeButton != null) {
			closeAdLayout.addView(closeButton);
		}
		return closeButton;
	}

	/**
	 * 创建关闭广告按钮
	 *
	 * @param orientation 方向
	 * @param activity    当前界面
	 * @return textView 关闭广告按钮
	 */
	private static TextView createCloseButton(int orientation, Activity activity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{orientation, activity}, null, changeQuickRedirect,
				true, "do(int,Activity)", new Class[]{int.class, Activity.class}, TextView.class);
		if (result.isSupported) {
			return (TextView) result.result;
		}
		// The default is 59 by 50 dp with a 4 dp left margin and the horizontal icon. A vertical
		// layout on a non-tablet switches to 43 dp wide, the vertical icon and no margin; the
		// height stays 50 dp in both cases.
		TextView textView = new TextView(activity);

		textView.setVisibility(View.GONE);
		int bottom = UIUtil.dip2Px(50);
		int width = UIUtil.dip2Px(59);
		UIUtil.drawBackgroundWithId(textView, R.mipmap.ic_close_ad);
		int left = UIUtil.dip2Px(4);
		if (isVerticalScreen(orientation) && !UIUtil.isTablet()) {
			width = UIUtil.dip2Px(43);
			UIUtil.drawBackgroundWithId(textView, R.mipmap.ic_close_ad_v);
			left = 0;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, bottom);
		params.setMargins(left, 0, 0, 0);
		textView.setLayoutParams(params);

		textView.setOnClickListener(new View.OnClickListener() {
            // The anonymous listener has its own Robust hook, which is proxied with this and false
            // because onClick is an instance method.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
			public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)",
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                //内购广告入口点击
				UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
				AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
				// The click records both events and opens the verify flow, passing the orientation
				// captured when the button was built, not the orientation at click time.
				VerifyPao.showVerify(7, 8410, "付费去广告", orientation);
			}
		});
		return textView;
	}

}
