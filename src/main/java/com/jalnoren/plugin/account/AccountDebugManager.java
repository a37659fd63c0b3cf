/*
 * Builds a debug page of account tools: createAccountDebugPage asks DebugSystemManager for a new
 * widget page and fills it with three groups in turn, one for membership, login, payment and
 * user-info actions, one with two code-interface buttons, and one showing data traffic used. Most
 * buttons either call a payment helper directly or route a protocol URL through openProtocolUrl,
 * which reaches PlatformSystem.openProtocol by reflection and logs the string that comes back.
 * Each method and listener first offers the call to PatchProxy and returns early when a patch
 * handles it.
 */
package com.jalnoren.plugin.account;

import android.util.Pair;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.plugin.account.activity.JointMembersActivity;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.GamePayPao;
import com.jalnoren.utils.BBLogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;
import com.ralbetec.jalnoren.debug.base.widget.WidgetEtAndBtn;
import com.ralbetec.jalnoren.debug.base.widget.WidgetTitle;

public class AccountDebugManager {
    /**
     * Patch redirect passed to every PatchProxy.proxy call of the static methods; each anonymous
     * listener keeps its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void addAccountWidgets(IDebugWidgetPage page) {
        if (PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, "if(IDebugWidgetPage)", new Class[]{IDebugWidgetPage.class}, Void.TYPE).isSupported) {
            return;
        }
        WidgetEtAndBtn widgetEtAndBtn = new WidgetEtAndBtn() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void click(int i, String... inputs) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), inputs}, this, changeQuickRedirect, false, "click(int,String[])", new Class[]{Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Index 0 is the single button set by setButtonList below, and inputs[0] is the
                // text of the single edit field, prefilled with the default address.
                if (i == 0) {
                    String url = inputs[0];
                    // Logs the current user info and network header info, then opens
                    // JointMembersActivity on the activity App tracks as current, using the typed
                    // address.
                    BBLogUtil.e("UserInfo " + AccountPao.getUserInfo());
                    BBLogUtil.e("HeaderInfo " + NetworkManager.getInstance().getHeaderInfo(null));
                    JointMembersActivity.toActivity(App.get().curActivity, url);
                }
            }
        };
        // The pair is the field's label and its prefilled value; the order of the button text list
        // fixes the index passed to click.
        widgetEtAndBtn.setEditTextList(new Pair("联合会员地址", "http://debug-host.example:1024/h5/combineVip"));
        widgetEtAndBtn.setButtonList("打开页面");
        // Each addWidget call returns an object that accepts the next widget, so the whole group
        // is built in one chain.
        page.createDebugWidgetGroup("联合会员").addWidget(widgetEtAndBtn).addWidget(new WidgetButton("登录", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs the request URL followed by the string openProtocolUrl returns, which is
                // empty if the reflective call failed.
                BBLogUtil.d("jalnoren://account/showLogin " + AccountDebugManager.openProtocolUrl("jalnoren://account/showLogin"));
            }
        })).addWidget(new WidgetButton("支付", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The query after '?' is a JSON object of pay plan id, price and success tip,
                // carried inside the single URL string.
                BBLogUtil.d("jalnoren://account/showPay?{\"payPlansId\":\"34\",\"payPlansPrice\":\"13\",\"paySuccessTip\":\"支付成功\"} " + AccountDebugManager.openProtocolUrl("babybus://account/showPay?{\"payPlansId\":\"34\",\"payPlansPrice\":\"13\",\"paySuccessTip\":\"支付成功\"}"));
            }
        })).addWidget(new WidgetButton("第三方支付", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Calls the payment helper directly with fixed arguments instead of going through
                // a protocol URL.
                GamePayPao.INSTANCE.pay("63", 12, "test", "test");
            }
        })).addWidget(new WidgetButton("恢复购买", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                GamePayPao.INSTANCE.restorePurchase();
            }
        })).addWidget(new WidgetButton("获取用户信息", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.d("jalnoren://account/getUserInfo " + AccountDebugManager.openProtocolUrl("jalnoren://account/getUserInfo"));
            }
        })).addWidget(new WidgetButton("获取头部信息", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BBLogUtil.d("jalnoren://account/getHeaderInfo " + AccountDebugManager.openProtocolUrl("jalnoren://account/getHeaderInfo"));
            }
        }));
    }

    public static void createAccountDebugPage(PluginAccount pluginAccount) {
        if (PatchProxy.proxy(new Object[]{pluginAccount}, null, changeQuickRedirect, true, "do(PluginAccount)", new Class[]{PluginAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three groups are added to the page in this order: account actions, code interface,
        // then traffic.
        IDebugWidgetPage page = DebugSystemManager.getDebugPageControl().createDebugWidgetPage("帐号相关");
        addAccountWidgets(page);
        addEyeProtectionWidgets(page, pluginAccount);
        addTrafficWidget(page);
    }

    private static void addEyeProtectionWidgets(IDebugWidgetPage page, PluginAccount pluginAccount) {
        if (PatchProxy.proxy(new Object[]{page, pluginAccount}, null, changeQuickRedirect, true, "do(IDebugWidgetPage,PluginAccount)", new Class[]{IDebugWidgetPage.class, PluginAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        page.createDebugWidgetGroup("代码接口").addWidget(new WidgetButton("进入护眼模式", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
            }
        })).addWidget(new WidgetButton("退出护眼模式", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
            }
        }));
    }

    private static void addTrafficWidget(IDebugWidgetPage page) {
        if (PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, "do(IDebugWidgetPage)", new Class[]{IDebugWidgetPage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The traffic figure is read once when the page is built and baked into a static title, so
        // it does not change while the page stays open.
        page.createDebugWidgetGroup("其他").addWidget(new WidgetTitle("已使用数据流量:" + RecommendNetManager.getTrafficMegabit() + "M"));
    }

    // Calls PlatformSystem.openProtocol reflectively; returns "" on failure.
    private static String openProtocolUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "if(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Looks up the static openProtocol(String, String) by name and invokes it with a null
            // receiver; any lookup, access or invocation failure, or a non-String result failing
            // the cast, lands in the catch.
            return (String) Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem").getMethod("openProtocol", String.class, String.class).invoke(null, url, "3");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
