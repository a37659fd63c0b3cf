/*
 * Sends payment analytics events, each under a fixed event ID, to AiolosAnalytics, and in two
 * cases to UmengAnalytics as well. recordClick and recordShow share one ID and send to both
 * services; every other method sends only to Aiolos. The log methods build a message and route it
 * by PayType to the Alipay, WeChat applet or QR-code recorder, with both QR-code types sharing one
 * ID.
 */
package com.jalnoren.plugin.payview.analysis;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.umeng.UmengAnalytics;
import com.ralbetec.jalnoren.pay.PayType;

/**
 * 支付的数据统计
 */

public class PayAnalysis {

    //点击、显示事件
    private static String clickShowEventId = "4b7d62d7b718430bbec7a6d3e991e04e";
    //支付宝
    public static final String alipayEventId = "V55E2F31B_D9C2_4533_8E0D_F66646B79B31";
    //二维码
    public static final String qrcodeEventId = "XDFC64FE4_0348_43D3_98A6_CE4B3D0BE0D3";
    //自定义事件
    private static String customEventId = "JB7DD16B4_91F1_4D83_A836_C5DC09498BB2";
    //微信小程序支付
    public static final String wechatAppletEventId = "V34E91901_40C2_4153_B72F_8E43AE9291AF";

    /**
     * 统计点击
     */
    public static void recordClick() {
        // Click and show differ only in the label sent under the shared ID, so reports tell them
        // apart by that label.
        AiolosAnalytics.get().recordEvent(clickShowEventId, "click");
        UmengAnalytics.get().sendEvent(clickShowEventId, "click");
    }

    public static void recordShow() {
        AiolosAnalytics.get().recordEvent(clickShowEventId, "show");
        UmengAnalytics.get().sendEvent(clickShowEventId, "show");
    }

    /**
     * Free-form messages go only to Aiolos, under the custom ID.
     */
    public static void recordCustomEvent(String message) {
        //手动埋点
        AiolosAnalytics.get().recordEvent(customEventId, message);
    }

    /**
     * 支付宝支付数据统计
     */
    public static void recordAlipayEvent(String message) {
        AiolosAnalytics.get().recordEvent(alipayEventId, message);
    }

    /**
     * 二维码支付数据统计
     */
    public static void recordPayEvent(String message) {
        AiolosAnalytics.get().recordEvent(qrcodeEventId, message);
    }

    /**
     * 微信小程序支付流程
     */
    public static void recordWechatAppletEvent(String message) {
        AiolosAnalytics.get().recordEvent(wechatAppletEventId, message);
    }

    /**
     * 支付失败统一记录
     */
    public static void logPayFailure(PayType type, String errorCode) {
        // With errorCode E1 the message is 支付失败, 具体原因：E1, and a null code appends the text null. A
        // null or unlisted PayType matches no branch, so nothing is sent.
        String message = "支付失败, 具体原因：" + errorCode;
        if (type == PayType.ALIPAY) {
            PayAnalysis.recordAlipayEvent(message);
        } else if (type == PayType.WECHAT_APPLET) {
            PayAnalysis.recordWechatAppletEvent(message);
        } else if (type == PayType.ALI_QRCODE) {
            // Both QR-code types end up in recordPayEvent and so under the same QR-code ID.
            PayAnalysis.recordPayEvent(message);
        } else if (type == PayType.WECAHT_QRCODE) {
            PayAnalysis.recordPayEvent(message);
        }
    }

    /**
     * 支付二维码生成失败统一记录
     */
    public static void logQrcodeFailure(PayType type, String errorCode) {
        String message = "付款码生成失败，具体原因：" + errorCode;
        // Only the two QR-code types are logged here; any other type is ignored.
        if (type == PayType.ALI_QRCODE) {
            PayAnalysis.recordPayEvent(message);
        } else if (type == PayType.WECAHT_QRCODE) {
            PayAnalysis.recordPayEvent(message);
        }
    }

    /**
     * 支付成功统一记录
     */
    public static void logPaySuccess(PayType type) {
        String message = "支付成功";
        if (type == PayType.ALIPAY) {
            PayAnalysis.recordAlipayEvent(message);
        } else if (type == PayType.WECHAT_APPLET) {
            PayAnalysis.recordWechatAppletEvent(message);
        } else if (type == PayType.ALI_QRCODE) {
            PayAnalysis.recordPayEvent(message);
        } else if (type == PayType.WECAHT_QRCODE) {
            PayAnalysis.recordPayEvent(message);
        }
    }

    /**
     * 支付取消
     */
    public static void logPayCancel(PayType type) {
        // Cancels are recorded only for Alipay and the WeChat applet; QR-code and other types send
        // nothing.
        String message = "支付取消";
        if (type == PayType.ALIPAY) {
            PayAnalysis.recordAlipayEvent(message);
        } else if (type == PayType.WECHAT_APPLET) {
            PayAnalysis.recordWechatAppletEvent(message);
        }
    }

}
