/*
 * Builds a plain vertical list in code: a product line, a status line, a hidden QR image and a
 * hidden cancel line. One line per channel is added once the pay server returns them. Tapping a
 * channel calls pay, which converts the yuan price to fen and gives JalnorenPayManager a callback;
 * each SDK callback updates the screen on the UI thread. The page only closes through
 * finishWithResult, which sets the result, tells PluginPayView and finishes; that happens on
 * server-confirmed success, on QR cancel or on back.
 */
package com.jalnoren.plugin.payview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.plugin.payview.PluginPayView;
import com.jalnoren.plugin.payview.manager.JalnorenPayManager;
import com.jalnoren.plugin.payview.utils.QRCodeUtil;
import com.jalnoren.plugins.interfaces.IPay;
import com.jalnoren.plugins.pao.BasePao;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.baseservice.impl.AccountManager;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;

import java.util.List;

/**
 * Pay for one product (name, id, price in yuan): the pay server's channels are listed, the chosen
 * one is paid through JalnorenPayManager (a QR channel shows its code with a cancel button). The
 * result goes back as request 8888: 1 = paid and confirmed by the server, else cancelled.
 */
public class PayMethodActivity extends Activity {
    private String name;
    private String id;
    private String price;
    private LinearLayout root;
    private TextView statusView;
    private ImageView qrcodeView;
    private TextView cancelQrcodeView;

    public static void start(Activity activity, String name, String id, String price) {
        Intent intent = new Intent(activity, PayMethodActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("price", price);
        // Started for a result with REQUEST_CODE_PAY, so the caller's onActivityResult can match
        // it.
        activity.startActivityForResult(intent, IPay.REQUEST_CODE_PAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras come from start; price is a decimal string that pay parses later.
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        price = getIntent().getStringExtra("price");
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addText(name + "  ¥" + price);
        statusView = addText("加载中...");
        qrcodeView = new ImageView(this);
        qrcodeView.setVisibility(View.GONE);
        // Fixed at 400 by 400 pixels; the QR bitmap is scaled to fit inside it.
        root.addView(qrcodeView, 400, 400);
        cancelQrcodeView = addText("取消扫码支付");
        cancelQrcodeView.setVisibility(View.GONE);
        cancelQrcodeView.setOnClickListener(v -> {
            // Tells the SDK to stop the QR payment, then finishes as cancelled.
            JalnorenPayManager.getInstance().cancelQrcode(true);
            finishWithResult(Activity.RESULT_CANCELED, "支付已取消");
        });
        setContentView(root);
        // Both branches post to the UI thread before touching views.
        JalnorenPayManager.getInstance().getPayChannel(new IGetChannelCallback() {
            @Override
            public void onSuccess(List<PayChannelBean> channelBeans) {
                runOnUiThread(() -> {
                    statusView.setText("请选择支付方式");
                    for (PayChannelBean channel : channelBeans) {
                        // Each channel becomes a tappable line appended after the earlier views,
                        // below the hidden QR and cancel lines.
                        addText(channel.getChannelName()).setOnClickListener(v -> pay(channel.getPayType()));
                    }
                });
            }

            @Override
            public void onFail(String message) {
                runOnUiThread(() -> {
                    // On failure no channel lines are added, so leaving is the only way on.
                    statusView.setText("获取支付方式失败");
                });
            }
        });
    }

    private TextView addText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(30, 30, 30, 30);
        root.addView(view);
        return view;
    }

    private void pay(PayType payType) {
        statusView.setText("支付中...");
        // Worked example: price "0.29" times 100 is 28.999999999999996, which Math.round turns
        // into 29 fen, where a plain cast would give 28. A null price throws NullPointerException
        // here, and a non-numeric one throws NumberFormatException.
        int amount = (int) Math.round(Double.parseDouble(price) * 100);
        // The account id is read at the moment of paying.
        JalnorenPayManager.getInstance().pay("", AccountManager.get().getAccountId(), payType, id, name, name, amount, "", new IPayCallback() {
            public void onSuccess() {
                runOnUiThread(() -> {
                    // Client-side success only; the page stays open until the server confirms in
                    // onServerSuccess.
                    statusView.setText("支付成功，确认中...");
                });
            }

            public void onFail(int code, String message) {
                runOnUiThread(() -> {
                    // Also hides the QR views, so after a failed QR attempt only the channel list
                    // remains.
                    statusView.setText("支付失败：" + message);
                    qrcodeView.setVisibility(View.GONE);
                    cancelQrcodeView.setVisibility(View.GONE);
                });
            }

            public void onCancel() {
                runOnUiThread(() -> {
                    // A cancel from the SDK keeps the page open, so another channel can be chosen.
                    statusView.setText("支付已取消");
                });
            }

            public void onServerSuccess() {
                runOnUiThread(() -> {
                    // The only path that returns RESULT_PAID.
                    finishWithResult(IPay.RESULT_PAID, "支付成功");
                });
            }

            public void onServerFail(String errorJson) {
                runOnUiThread(() -> {
                    // The server did not confirm; the page stays open and reports nothing to
                    // PluginPayView.
                    statusView.setText("支付未完成");
                });
            }

            public void onQrcode(PayType type, String qrcodeUrl) {
                runOnUiThread(() -> {
                    statusView.setText("请扫码支付");
                    // The visible cancel line is what onBackPressed checks to know a QR payment is
                    // waiting.
                    qrcodeView.setImageBitmap(QRCodeUtil.createQRCode(qrcodeUrl));
                    qrcodeView.setVisibility(View.VISIBLE);
                    cancelQrcodeView.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always finishes as cancelled; a pending QR payment is stopped first.
        if (cancelQrcodeView.getVisibility() == View.VISIBLE) {
            JalnorenPayManager.getInstance().cancelQrcode(true);
        }
        finishWithResult(Activity.RESULT_CANCELED, "支付已取消");
    }

    private void finishWithResult(int resultCode, String tip) {
        ToastUtil.toastShort(tip);
        // setResult reaches the starting activity's onActivityResult, and onPayResult below
        // reaches the toPay listener with the same code.
        setResult(resultCode);
        // The plugin is looked up by module name; if it is not a PluginPayView, only setResult
        // carries the outcome.
        Object plugin = BasePao.getPlugin(AppModuleName.PayView);
        if (plugin instanceof PluginPayView) {
            ((PluginPayView) plugin).onPayResult(resultCode, null);
        }
        finish();
    }
}
