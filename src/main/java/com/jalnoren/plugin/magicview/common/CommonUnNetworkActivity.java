/*
 * Builds a single full-screen TextView in code, with the connect-to-network text in large white
 * type, centred on a fixed background colour. The text view is the whole content view, so a tap
 * anywhere on the page finishes it; the page offers no other action.
 */
package com.jalnoren.plugin.magicview.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.magicview.R;

/**
 * The page shown when the bus is tapped offline: it asks to connect; a tap closes it.
 */
public class CommonUnNetworkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText(R.string.setting_net);
        tip.setTextSize(24);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xFF37474F);
        tip.setGravity(Gravity.CENTER);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(tip);
    }
}
