/*
 * Tests a route from the console: the text of the input box is sent as a route when the button is
 * tapped, and the result json replaces the previous output.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnoren.bbmodule.system.route.BBRoute;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;

/**
 * "路由相关"：输入一条 app 内部协议（路由）并发送，显示返回的 json。
 */
public class RouteFragment extends BaseFragment {

    private EditText etRoute;
    private TextView tvResult;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_route;
    }

    @Override
    public void initView() {
        etRoute = mView.findViewById(R.id.et_route);
        tvResult = mView.findViewById(R.id.tv_result);
        Button btnSend = mView.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route runs synchronously on the main thread inside the click, so the result
                // is shown as soon as fetchResultJson returns.
                tvResult.setText(sendRoute(etRoute.getText().toString()));
            }
        });
    }

    /**
     * Sends the route as the debug console ("debug" source) and answers the result json.
     */
    static String sendRoute(String url) {
        // A new BBRoute is built for every send, so nothing carries over between sends.
        return new BBRoute("debug").routeUrl(url).fetchResultJson();
    }
}
