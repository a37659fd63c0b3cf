/*
 * Builds and holds the debug panel's pages of command groups as one shared instance created on
 * first use. The constructor assembles an "应用信息" page from five groups (setting switches,
 * app/device/memory info, permissions and components, manifest meta-data, feature switch states)
 * and a "插件功能" page listing app modules. Each group is an anonymous CommandGroup whose initData
 * adds its commands; switches and callback pairs read their values through callbacks, while plain
 * pairs hold the value taken when initData ran. addCommandPage merges pages that share a title,
 * and other code can extend pages through it or through addCommandGroup by index.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.debug.command.BlankCommand;
import com.jalnoren.debug.command.PairCommand;
import com.jalnoren.debug.command.SwitchCommand;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.debug.command.TitleCommand;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 命令管理类
 */
public class CommandManager {

	/**
	 * Shared manager, created by the first getInstance call.
	 */
	private static CommandManager instance;

	/**
	 * 命令页面列表
	 */
	private List<CommandPage> commandPages = new ArrayList<>();

	/**
	 * The outer null test skips locking once the manager exists; the inner test, under the class
	 * lock, stops two threads that both saw null from each constructing a manager.
	 */
	public static CommandManager getInstance() {
		if (instance == null) {
			synchronized (CommandManager.class) {
				if (instance == null) {
					instance = new CommandManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Private so the manager is built only through getInstance; the built-in pages are added
	 * before any caller gets the instance, so on the empty list they sit at index 0 ("应用信息") and
	 * index 1 ("插件功能") for addCommandGroup.
	 */
	private CommandManager() {
		// 应用信息页面
		initAppInfoPage();
	}

	private void initAppInfoPage() {
		// 添加应用相关的Command
		addCommandPage(new CommandPage.Builder("应用信息")
				.addCommandGroup(createSettingPage())
				.addCommandGroup(createBasicInfoCommandGroup())
				.addCommandGroup(createPermissionInfoCommandGroup())
				.addCommandGroup(createMetaDataCommandGroup())
				.addCommandGroup(createSwitchCommandGroup())
				.build());
		// A different title from the first page, so addCommandPage appends it rather than merging
		// it.
		addCommandPage(new CommandPage.Builder("插件功能").addCommandGroup(createPluginCommandGroup()).build());
	}

	private CommandGroup createSettingPage() {
		return new CommandGroup() {
			@Override
			public void initData() {
				setTitle("配置信息");
				// 正式模式开关
				if (App.get().METADATA.getBoolean("DEBUG")) {
					addCommand(new SwitchCommand("强制正式模式", "开启后应用强制变为正式应用，请求网络变更为正式网络。",
							new SwitchCommand.Callback() {
								@Override
								public boolean getValue() {
									return SettingConfig.getInstance().isOpenReleaseModel();
								}

								@Override
								public void changeSwitch(boolean newValue) {
									// Turning the switch off restores App.debug to the manifest
									// DEBUG value, so with DEBUG true: on sets debug false, off
									// sets it back to true.
									if (newValue) {
										App.get().debug = false;
									} else {
										App.get().debug = App.get().METADATA.getBoolean("DEBUG");
									}

									// The stored setting is what getValue reads back, so it is
									// written after App.debug changes to keep the switch and the
									// runtime flag in step.
									SettingConfig.getInstance().setOpenReleaseModel(newValue);
								}
							}));
				} else {
					addCommand(new SwitchCommand("强制测试模式", "开启后应用强制变为测试应用，请求网络变更为测试网络。",
							new SwitchCommand.Callback() {
								@Override
								public boolean getValue() {
									return SettingConfig.getInstance().isOpenDebugModel();
								}

								@Override
								public void changeSwitch(boolean newValue) {
									// With DEBUG false: on sets debug true, off restores it to
									// false.
									if (newValue) {
										App.get().debug = true;
									} else {
										App.get().debug = App.get().METADATA.getBoolean("DEBUG");
									}

									SettingConfig.getInstance().setOpenDebugModel(newValue);
								}
							}));
				}
				// 日志开关
				addCommand(new SwitchCommand("应用日志", "开启后在控制台显示应用日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
					@Override
					public void changeSwitch(boolean newValue) {
						SettingConfig.getInstance().setOpenAppLog(newValue);
					}

					@Override
					public boolean getValue() {
						return true;
					}
				}));
				addCommand(new SwitchCommand("经分日志", "开启后在控制台显示经分日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
					@Override
					public void changeSwitch(boolean newValue) {
						SettingConfig.getInstance().setOpenAiolosLog(newValue);
					}

					@Override
					public boolean getValue() {
						return true;
					}
				}));
				addCommand(new SwitchCommand("友盟日志", "开启后在控制台显示友盟日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
					@Override
					public void changeSwitch(boolean newValue) {
						SettingConfig.getInstance().setOpenUmengLog(newValue);
					}

					@Override
					public boolean getValue() {
						return true;
					}
				}));
				addCommand(new SwitchCommand("网络日志", "开启后在控制台可查看网络请求情况，关闭可减少内存消耗。", new SwitchCommand.Callback() {
					@Override
					public boolean getValue() {
						// Unlike the log switches above, this one shows the stored setting.
						return SettingConfig.getInstance().isOpenHttpLogListener();
					}

					@Override
					public void changeSwitch(boolean newValue) {
						SettingConfig.getInstance().setOpenHttpLogListener(newValue);
					}
				}));
				// 游戏日志
				addCommand(new SwitchCommand("游戏日志", "开启后在控制台游戏日志中查看Unity3d发送的日志信息。", new SwitchCommand.Callback() {
					@Override
					public boolean getValue() {
						return SettingConfig.getInstance().isOpenGameLog();
					}

					@Override
					public void changeSwitch(boolean newValue) {
						SettingConfig.getInstance().setOpenGameLog(newValue);
					}
				}));
			}
		};

	}

	private CommandGroup createBasicInfoCommandGroup() {
		return new CommandGroup() {
			@Override
			public void initData() {
				setTitle("基础信息");
				// Width is given in dp and converted to pixels.
				setWidth(UIUtil.dip2Px(240));
				// The package lookup comes first, so if it throws, the catch leaves the group with
				// only its title and width and none of the rows below.
				try {
					PackageManager pm = App.get().getPackageManager();
					PackageInfo packageInfo = pm.getPackageInfo(App.get().getPackageName(), 0);
					ApplicationInfo applicationInfo = packageInfo.applicationInfo;
					addCommand(new TitleCommand("应用信息"));
					// loadLabel returns a CharSequence, hence the String.valueOf.
					addCommand(new PairCommand("名称", String.valueOf(applicationInfo.loadLabel(pm))));
					addCommand(new PairCommand("包名", App.get().getPackageName()));
					addCommand(new PairCommand("渠道", App.get().channel));
					addCommand(new PairCommand("渠道", App.get().channel));
					addCommand(new PairCommand("版本", String.valueOf(packageInfo.versionCode)));
					addCommand(new PairCommand("版本号", packageInfo.versionName));
					// The paid state is supplied through a callback instead of a fixed string.
					addCommand(new PairCommand("是否付费", new PairCommand.Callback() {
						@Override
						public String getValue() {
							return AccountPao.isPaid() ? "是" : "否";
						}
					}));
					addCommand(new PairCommand("模式", new PairCommand.Callback() {
						@Override
						public String getValue() {
							// Reflects App.debug, which the mode switch in the settings group
							// changes.
							return App.get().debug ? "测试" : "正式";
						}
					}));
					// 设备信息
					addCommand(new BlankCommand());
					addCommand(new TitleCommand("设备信息"));
					addCommand(new PairCommand("手机型号", UIUtil.getDeviceManufacturer()));
					addCommand(new PairCommand("AndroidId", AiolosAnalytics.get().getAndroidId(App.get())));
					addCommand(new PairCommand("IMEI", AiolosAnalytics.get().getAiolosImei()));
					addCommand(new PairCommand("MAC", AiolosAnalytics.get().getAiolosMac()));
					addCommand(new PairCommand("DeviceId", AiolosAnalytics.get().getDeviceid(App.get())));
					// 内存信息
					addCommand(new BlankCommand());
					addCommand(new TitleCommand("内存信息"));
					Runtime runtime = Runtime.getRuntime();
					// One MiB; integer division truncates, so 268435456 bytes shows "256M" and 1.9
					// MiB shows "1M".
					long rate = 1024 * 1024;
					addCommand(new PairCommand("最大可用内存", runtime.maxMemory() / rate + "M"));
					// totalMemory is the heap the VM has reserved so far, and freeMemory is the
					// unused part of that reserve.
					addCommand(new PairCommand("当前可用内存", runtime.totalMemory() / rate + "M"));
					addCommand(new PairCommand("当前空闲内存", runtime.freeMemory() / rate + "M"));
					// Used heap is reserved minus free, e.g. 64M reserved with 20M free shows
					// "44M".
					addCommand(new PairCommand("当前已使用内存", (runtime.totalMemory() - runtime.freeMemory()) / rate + "M"));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private CommandGroup createPermissionInfoCommandGroup() {
		return new CommandGroup() {
			@Override
			public void initData() {
				setTitle("应用配置信息");
				setWidth(UIUtil.dip2Px(370));

				PackageManager pm = App.get().getPackageManager();
				String packageName = App.get().getPackageName();
				// 权限信息
				try {
					// GET_PERMISSIONS is needed for requestedPermissions to be filled. This lookup
					// uses App.packName while the others use getPackageName. Each section has its
					// own try, so a failure here still lets the activity and receiver sections
					// run.
					PackageInfo packageInfo = pm.getPackageInfo(App.get().packName, PackageManager.GET_PERMISSIONS);
					String[] permissions = packageInfo.requestedPermissions;
					// A heading is added only when there is at least one entry, so an empty
					// section leaves no title.
					if (permissions != null && permissions.length != 0) {
						addCommand(new TitleCommand("权限信息"));
						for (String info : permissions) {
							addCommand(new TextCommand(info));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Activity 信息
				try {
					// GET_ACTIVITIES is needed for the activities array to be filled.
					PackageInfo activitiesPackage = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
					ActivityInfo[] activities = activitiesPackage.activities;
					if (null != activities && activities.length != 0) {
						addCommand(new TitleCommand("activity信息"));
						for (ActivityInfo info : activities) {
							addCommand(new TextCommand(info.name));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// BroadcastReceiver 信息
				try {
					// GET_RECEIVERS fills receivers; the PackageManager API describes receivers
					// with ActivityInfo too.
					PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
					ActivityInfo[] activities = packageInfo.receivers;
					if (null != activities && activities.length != 0) {
						addCommand(new TitleCommand("broadcastreceiver信息"));
						for (ActivityInfo info : activities) {
							addCommand(new TextCommand(info.name));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	private CommandGroup createMetaDataCommandGroup() {
		return new CommandGroup() {
			@Override
			public void initData() {
				setTitle("MetaData");
				setWidth(UIUtil.dip2Px(200));
				try {
					PackageManager pm = App.get().getPackageManager();
					// GET_META_DATA is needed for metaData; without any meta-data the Bundle is
					// null, keySet throws, and the catch leaves the group with no rows.
					ApplicationInfo appInfo = pm.getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA);
					Bundle metaData = appInfo.metaData;
					Iterator<String> keySetIterator = metaData.keySet().iterator();
					while (keySetIterator.hasNext()) {
						String key = keySetIterator.next();
						// Values can be any Bundle type; String.valueOf prints them with toString,
						// or "null" for a null value.
						Object appValue = metaData.get(key);
						addCommand(new PairCommand(key, String.valueOf(appValue)));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	private CommandGroup createPluginCommandGroup() {
		return new CommandGroup() {
			@Override
			public void initData() {
				setTitle("组件信息");
				setWidth(UIUtil.dip2Px(260));
				// 插件列表
				addCommand(new TitleCommand("插件列表"));
				// One text row per module name, in the order the module manager returns them.
				for (String info : AppModuleManager.get().listAllAppModules()) {
					addCommand(new TextCommand(info));
				}
			}
		};
	}

	/**
	 * 创建开关信息组合
	 */
	private CommandGroup createSwitchCommandGroup() {
		return new CommandGroup() {
			@Override
			public void initData() {
				setTitle("开关信息");
				setWidth(UIUtil.dip2Px(200));
				// Each row reads its flag through a callback and shows "开" or "关".
				addCommand(new PairCommand("mv内左侧推荐", new PairCommand.Callback() {
					@Override
					public String getValue() {
						return AdManagerPao.isMediaMvReOpen() ? "开" : "关";
					}
				}));
				addCommand(new PairCommand("左下角推荐", new PairCommand.Callback() {
					@Override
					public String getValue() {
						return AdManagerPao.isMediaWelcomReOpen() ? "开" : "关";
					}
				}));
				addCommand(new PairCommand("banner", new PairCommand.Callback() {
					@Override
					public String getValue() {
						return AdManagerPao.isMediaBannerOpen() ? "开" : "关";
					}
				}));
				addCommand(new PairCommand("banner关闭广告按钮开关", new PairCommand.Callback() {
					@Override
					public String getValue() {
						// This row reads PayUtil's pay flag rather than an AdManagerPao flag.
						return PayUtil.INSTANCE.isPayOpen() ? "开" : "关";
					}
				}));
			}
		};

	}

	/**
	 * Pages are matched by title with TextUtils.equals, which also treats two null titles as
	 * equal. On a match, the incoming page's groups are appended to the existing page and the
	 * incoming page object itself is not kept, so a second "插件功能" page adds its groups to the
	 * built-in one.
	 */
	public void addCommandPage(CommandPage commandPage) {
		for (CommandPage existPage : commandPages) {
			// 如果已经存在这个页面,则把group加入到这个页面中
			if (TextUtils.equals(existPage.getTitle(), commandPage.getTitle())) {
				for (CommandGroup group : commandPage.getGroups()) {
					existPage.addGroup(group);
				}
				return;
			}
		}
		// 尚未存在这个页面,则加入列表中
		commandPages.add(commandPage);
	}

	/**
	 * 添加命令组
	 */
	public void addCommandGroup(int commandPageIndex, CommandGroup commandGroup) {
		// An index at or past the list size is ignored; a negative index passes this test and
		// List.get throws IndexOutOfBoundsException.
		if (commandPageIndex < commandPages.size()) {
			commandPages.get(commandPageIndex).addGroup(commandGroup);
		}
	}

	/**
	 * Returns the manager's own list, so changes made by the caller change the pages held here.
	 */
	public List<CommandPage> getCommandPages() {
		return commandPages;
	}

	/**
	 * Replaces the whole list, built-in pages included unless the new list holds them; later
	 * addCommandPage calls merge against the new list.
	 */
	public void setCommandPages(List<CommandPage> commandPages) {
		this.commandPages = commandPages;
	}
}
