/*
 * Inflates the rate-guide layout and wires its two buttons in onCreate; each tap ends with finish,
 * so the guide does not stay behind the store.
 */
package com.jalnoren.plugin.magicview.rate;

import android.app.Activity;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.utils.MarketUtil;

/**
 * The rate-us guide the home overlay's rate entry opens (MagicViewRateEnterManager): "rate" opens
 * this app's page in the store and retires the entry (disableRateGuide); "close" just leaves.
 */
public class RateGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magicview_activity_rate_guide);
        findViewById(R.id.tv_rate_guide_rate).setOnClickListener(v -> {
            // The entry is retired on the tap itself, whatever the user then does in the store;
            // the close button never retires it.
            MagicViewRateEnterManager.disableRateGuide();
            MarketUtil.openDownloadMarket(App.get().packName);
            finish();
        });
        findViewById(R.id.tv_rate_guide_close).setOnClickListener(v -> finish());
    }
}
