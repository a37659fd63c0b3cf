/*
 * Defines int codes for the login screen styles and for the quick login types, and maps a screen
 * style to the quick bind type to use.
 */
package com.ralbetec.jalnoren.account.core.constants;

import com.meituan.robust.ChangeQuickRedirect;

public class LoginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface Style{
        //普通的登录注册界面
        int NORMAL = 1;
        //分屏的登录注册界面
        int VERTICAL = 2;

        //订阅的登录注册界面
        int SUBSCRIPTION = 3;

        //活动的登录注册界面
        int ACTIVITY = 4;

        //活动会员登录注册界面
        int MEMBER = 5;
    }


    //闪验的登录类型
    public static int getShanyanLoginStyle(int style){
        // Only ACTIVITY (4) and SUBSCRIPTION (3) have their own bind types, 6 and 4. NORMAL,
        // VERTICAL, MEMBER and any unknown value give PC_BIND (2), and no login type is ever
        // returned.
        switch (style) {
            case Style.ACTIVITY:
                return ShanyanLoginStyle.ACTIVITY_BIND;
            case Style.SUBSCRIPTION:
                return ShanyanLoginStyle.SUBSCRIPTION_BIND;
            default:
                return ShanyanLoginStyle.PC_BIND;
        }
    }

    public interface ShanyanLoginStyle{
        int PC_LOGIN = 1;//PC快速登录
        int PC_BIND = 2;//PC快速绑定
        int SUBSCRIPTION_LOGIN = 3;//订阅快速登录
        int SUBSCRIPTION_BIND = 4;//订阅快速绑定
        int ACTIVITY_LOGIN = 5;//活动快速登录
        int ACTIVITY_BIND = 6;//活动快速绑定
        int HAOQIYA_LOGIN = 7;//好奇鸭快速登录
        int HAOQIYA_BIND = 8;//好奇鸭快速绑定
    }
}
