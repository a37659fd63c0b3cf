/*
 * Shows the type "1" campaign's picture full screen in a plain ImageView built in code, over a
 * fixed background colour that shows when there is no picture. Every way out ends in finish, which
 * is overridden to tell the start-window chain, on the "StartWindowsLinksManger" bus tag, that
 * this window is done.
 */
package com.jalnoren.plugin.magicview.campaign.welcomeInterstitial;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.RxBus;

import java.io.File;

/**
 * The campaign window of the start-window chain: the picture of the campaign of type "1". A tap
 * on it opens the campaign's page as the card does; that tap or back closes the window and the
 * chain goes on.
 */
public class WelcomeInterstitialActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(0xFF1565C0);
        final CampaignBean campaign = CampaignManger.getInstance().getCampaignByType("1");
        // The picture is set only when the campaign, its path and the file on disk all exist;
        // otherwise only the background shows.
        if (campaign != null && campaign.getImgPath() != null && new File(campaign.getImgPath()).exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(campaign.getImgPath()));
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewPao.showCampaignWebviewActivity(campaign);
                finish();
            }
        });
        setContentView(image);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // Posting from finish rather than from each caller covers the tap and back alike, so the
        // chain hears of the close however the window ends.
        super.finish();
        RxBus.get().post("StartWindowsLinksManger", "finish_campaign_window");
    }
}
