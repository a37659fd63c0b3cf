/*
 * Builds an on-device debug page for the ad manager with two widget groups: a read-out of ad
 * switch states and a set of buttons that trigger ad actions. registerDebugPage is the only public
 * entry point. It creates the page and hands it to addSwitchInfo and then to addTestButtons, which
 * each attach one group. The switch values are read and turned into text once, while the page is
 * being built. Each button's action runs only when that button is tapped.
 */
package com.jalnoren.plugin.admanager;

import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.admanager.helper.DomesticInterstitialHelper;
import com.jalnoren.plugin.admanager.manager.GameNativeAdManager;
import com.jalnoren.plugin.admanager.util.SwitchUtil;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.plugins.pao.NineLogoPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.plugins.pao.ToponPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;
import com.ralbetec.jalnoren.debug.base.widget.WidgetPair;
import com.ralbetec.jalnoren.debug.base.widget.WidgetTitle;
import com.superdo.magina.autolayout.util.LayoutUtil;

/**
 * Holds only static helpers and no state. Every widget and listener is created fresh each time
 * registerDebugPage runs.
 */
public class AdManagerDebugManager {

	/**
	 * 注册调试页面.
	 */
	public static void registerDebugPage() {

		// 创建调试页面
		IDebugWidgetPage page = DebugSystemManager.getDebugPageControl().createDebugWidgetPage("广告管理");

		// 添加开关相关信息
		addSwitchInfo(page);
		// 添加测试按钮
		addTestButtons(page);
	}

	/**
	 * 添加测试按钮
	 */
	private static void addTestButtons(IDebugWidgetPage page) {

		// Each addWidget call returns the group, so the whole button list is built as one chained
		// expression and ends with the lone semicolon after the last button.
		page.createDebugWidgetGroup("测试按钮")
				.addWidget(new WidgetTitle("测试按钮"))
				//国内插屏
				.addWidget(new WidgetButton("国内第三方插屏", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the literal "1" through unchanged; nothing on this page checks
						// the result.
						DomesticInterstitialHelper.showInterstitial("1");
					}
				}))
				//添加banner
				.addWidget(new WidgetButton("添加banner", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Identifies the banner request by the current activity's toString text,
						// so curActivity must be set when the button is tapped.
						AdManagerPao.addBanner(2, App.get().curActivity.toString());
					}
				}))
				//移除banner
				.addWidget(new WidgetButton("移除banner", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						AdManagerPao.removeAllBanner();
					}
				}))
				//检测激励视频
				.addWidget(new WidgetButton("检测激励视频", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Picks the provider with the same international check that the play
						// button uses. An international build asks RewardedVideoPao and any other
						// build asks ToponPao, so the toast reads, for example, "RewardedVideo is
						// loaded? true".
						ToastUtil.showToastLong("RewardedVideo is loaded? "
								+ (ApkUtil.isInternationalApp() ? RewardedVideoPao.isPlayRewardedVideo() : ToponPao.isRvLoaded()));
					}
				}))
				//播放激励视频
				.addWidget(new WidgetButton("播放激励视频", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Uses the same branch as the check button above, so a tap plays through
						// the provider whose loaded state that button reports.
						if (ApkUtil.isInternationalApp()) {
							RewardedVideoPao.playRewardedVideo();
						} else {
							ToponPao.showRv(true, true);
						}
					}
				}))
				//加载插屏广告
				.addWidget(new WidgetButton("加载插屏广告", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Looks the plugin up by name and casts it. The lookup must return an
                        // object implementing IInterstitial, or the cast or the following init
                        // call throws inside the click handler.
                        IInterstitial interstitial = (IInterstitial) PluginUtil.INSTANCE.getPlugin("JalnorenInterstitial");
                        // Every callback body is empty, so load success, failure, show, click and
                        // close events are not shown or logged by this page.
                        interstitial.init(new IInterstitialCallback() {
                            @Override
                            public void loadSuccess(String source, String from) {

                            }

                            @Override
                            public void loadFailure(String source, String from) {

                            }

                            @Override
                            public void sendShowCb(String source, String from) {

                            }

                            @Override
                            public void sendClickCb(String source, String from) {

                            }

                            @Override
                            public void sendCloseCb(String source, String from) {

                            }

                            @Override
                            public void sendUmAdKey(String source, String from) {

                            }
                        },"2","","");
					}
				}))
				//9宫格Logo
				.addWidget(new WidgetButton("9宫格Logo", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts the activity from App.get().getCurrentAct(), while the banner
						// button uses the curActivity field.
						NineLogoPao.startNineLogoActivity(App.get().getCurrentAct());
					}
				}))
				//展示
				.addWidget(new WidgetButton("展示", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Fetches the interstitial plugin by the same name as the load button and
                        // calls show with an empty string and null.
                        IInterstitial interstitial = (IInterstitial) PluginUtil.INSTANCE.getPlugin("JalnorenInterstitial");
                        interstitial.show("",null);
					}
				}))
				//获取9Logo数据
				.addWidget(new WidgetButton("获取9Logo数据", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Sends the literal "19" as its only argument and discards the return
                        // value, if there is one.
                        GoogleAdPao.getADData("19");
					}
				}))
				//是否游戏广告
				.addWidget(new WidgetButton("是否游戏广告", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The result appears only in the log, at error level under the tag
						// "TTTTT", not on screen.
						LogUtil.e("TTTTT",GameNativeAdManager.getInstance().checkLoadedAd());
					}
				}))
				//展示游戏广告
				.addWidget(new WidgetButton("展示游戏广告", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Position and size are fractions of the screen: the ad is placed at the
						// top-left corner and spans 0.55 of each side. On a vertical 1080x1920
						// screen, width is 0.55*1080 = 594 and height is 0.55*1920 = 1056, before
						// float2Int converts them.
						float showXPer = Float.parseFloat("0");
						float showYPer = Float.parseFloat("0");
						float showWPer = Float.parseFloat("0.55");
						float showHPer = Float.parseFloat("0.55");
						float realWidth,realHeight;
						// When the screen is not vertical, the stored width and height are
						// swapped, so realWidth and realHeight follow the current orientation
						// before the fractions are applied.
						if (App.get().isScreenVertical) {
							realWidth = App.getPhoneConf().getWidth();
							realHeight = App.getPhoneConf().getHeight();
						} else {
							realWidth = App.getPhoneConf().getHeight();
							realHeight = App.getPhoneConf().getWidth();
						}
						// All four pixel values are converted with the same float2Int call, so x,
						// y, width and height are rounded the same way before showAd receives
						// them.
						int finalShowX = LayoutUtil.float2Int(showXPer * realWidth);
						int finalShowY = LayoutUtil.float2Int(showYPer * realHeight);
						int finalShowW = LayoutUtil.float2Int(showWPer * realWidth);
						int finalShowH = LayoutUtil.float2Int(showHPer * realHeight);
						GameNativeAdManager.getInstance().showAd(finalShowX,finalShowY,finalShowW,finalShowH);
					}
				}))
				//移除游戏广告
				.addWidget(new WidgetButton("移除游戏广告", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the game native ad through the same singleton that showAd used,
						// with no size or position arguments.
						GameNativeAdManager.getInstance().removeNativeAd();
					}
				}))
		;
	}

	/**
	 * 添加开关相关信息
	 */
	private static void addSwitchInfo(IDebugWidgetPage page) {
		// Each pair shows a readable title and a key-style label joined to the switch's boolean
		// with a space, for example "isInfixOpen true". Because the string is built here, the page
		// keeps the values from registration time even if a switch changes later.
		page.createDebugWidgetGroup("开关信息")
				// 第三方广告展示开关
				.addWidget(new WidgetPair("第三方广告展示开关", "isShowBannerCloseButton " + SwitchUtil.isAdManagerFourEnabled()))
				// 自媒体开屏是否开启
				.addWidget(new WidgetPair("自媒体开屏是否开启", "isMediaStartUpOpen " + SwitchUtil.isStartupEnabled()))
				// 直客开屏是否开启
				.addWidget(new WidgetPair("直客开屏是否开启", "isAdStartUpOpen " + SwitchUtil.isAdStartupEnabled()))
				// 第三方开屏开关
				.addWidget(new WidgetPair("第三方开屏开关", "isThirdAdStartupOpen " + SwitchUtil.isThirdAdStartupAllowed()))
				// 第三方广告网络开关
				.addWidget(new WidgetPair("第三方广告网络开关", "isTrafficAllow4ThirdAd " + SwitchUtil.isThirdAdNetworkAllowed()))
				//开屏是否开启
				.addWidget(new WidgetPair("开屏是否开启", "isStartUpOpen " + SwitchUtil.isStartupOrAdStartupEnabled()))
				// 退屏是否开启
				.addWidget(new WidgetPair("退屏是否开启", "isMediaShutDownOpen " + SwitchUtil.isShutdownEnabled()))
				// 自媒体插屏是否开启
				.addWidget(new WidgetPair("自媒体插屏是否开启", "isMediaInfixOpen " + SwitchUtil.isInfixEnabled()))
				// 直客插屏是否开启
				.addWidget(new WidgetPair("直客插屏是否开启", "isAdInfixOpen " + SwitchUtil.isAdInfixEnabled()))
				// 插屏是否开启
				.addWidget(new WidgetPair("插屏是否开启", "isInfixOpen " + SwitchUtil.isInfixAdAllowed()))
				// 欢迎页左下角推荐是否开启
				.addWidget(new WidgetPair("欢迎页左下角推荐是否开启", "isMediaWelcomReOpen " + SwitchUtil.isWelcomeReEnabled()))
				// 欢迎页左下角为1个
				.addWidget(new WidgetPair("欢迎页左下角为1个", "isMediaWelcomReOnlyOne " + SwitchUtil.isWelcomeReStrictEnabled()))
				// 通知栏推送是否开启
				.addWidget(new WidgetPair("通知栏推送是否开启", "isMediaPushOpen " + SwitchUtil.isPushEnabled()))
				// mv内左侧推荐是否开启(联运渠道不展示推荐)
				.addWidget(new WidgetPair("mv内左侧推荐是否开启(联运渠道不展示推荐)", "isMediaMvReOpen " + SwitchUtil.isVideoOlAdEnabled()))
				// 自媒体banner开关
				.addWidget(new WidgetPair("自媒体banner开关", "isMediaBannerOpen " + SwitchUtil.isBannerEnabled()))
				// 9logo广告墙
				.addWidget(new WidgetPair("9logo广告墙", "isMediaWallAdOpen " + SwitchUtil.isAdWallEnabled()))
				//直客banner开关
				.addWidget(new WidgetPair("直客banner开关", "isAdBannerOpen " + SwitchUtil.isAdBannerEnabled()))
				//第三方banner开关
				.addWidget(new WidgetPair("第三方banner开关", "isThirdBannerOpen " + SwitchUtil.isThirdAdBannerEnabled()))
				//游戏banner是否开启
				.addWidget(new WidgetPair("游戏banner是否开启", "isBannerOpen " + SwitchUtil.isAnyBannerEnabled()))
				// 家长中心banner是否开启
				.addWidget(new WidgetPair("家长中心banner是否开启", "isAdPCBannerOpen " + SwitchUtil.isParentBannerEnabled()))
				// mv贴片广告(片头,暂停)
				.addWidget(new WidgetPair("mv贴片广告(片头,暂停)", "isAdMvPasterOpen " + SwitchUtil.isAdPasterEnabled()))
				// 激励视频开关
				.addWidget(new WidgetPair("激励视频开关", "isInspireOpen " + SwitchUtil.isInspireEnabled()))
				// 休息故事推荐是否开启
				.addWidget(new WidgetPair("休息故事推荐是否开启", "isRestStoryOpen " + SwitchUtil.isRestStoryEnabled()))
				// 休息app推荐是否开启
				.addWidget(new WidgetPair("休息app推荐是否开启", "isRestAppOpen " + SwitchUtil.isRestAppEnabled()))
		;

	}
}
