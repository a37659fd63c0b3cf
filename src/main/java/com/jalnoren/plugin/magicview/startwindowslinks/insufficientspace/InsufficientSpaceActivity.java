/*
 * Shows a full-screen red tip that finishes on tap, and every finish posts an event on RxBus so
 * the start-window chain can go on.
 */
package com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.plugin.magicview.R;
import com.jalnoren.utils.RxBus;

/**
 * The low-storage page of the start-window chain; closing it lets the chain go on.
 */
public class InsufficientSpaceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setText(R.string.magic_view_insufficient_space_tip);
        tip.setTextSize(24);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xFFC62828);
        tip.setGravity(Gravity.CENTER);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(tip);
    }

    /**
     * Overridden so that every path through finish posts the event, the tip tap and the default
     * back press alike; a close by the system that never calls finish posts nothing.
     */
    @Override
    public void finish() {
        super.finish();
        RxBus.get().post("StartWindowsLinksManger", "finish_insufficient_space_window");
    }
}
