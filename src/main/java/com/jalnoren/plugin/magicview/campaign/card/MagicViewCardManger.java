/*
 * Drives a floating campaign card shown in a GifView. The constructor hides the view, installs
 * touch handling and, on notched screens in special mode, lifts it by a bottom margin. show checks
 * the content switch, positions the view and then loads the image of the type "2" campaign from
 * disk. A GIF is streamed into the view; any other image becomes its background, and a
 * self-repeating Handler message replays a short scale pulse every 3600 ms until hide cancels it.
 * A tap opens the campaign web page, with repeat taps within 500 ms ignored.
 */
package com.jalnoren.plugin.magicview.campaign.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.plugin.magicview.campaign.award.CampaignAwardManger;
import com.jalnoren.plugin.magicview.campaign.manager.CampaignManger;
import com.jalnoren.plugin.magicview.common.ContentSwitchControl;
import com.jalnoren.plugin.magicview.common.MagicViewUtil;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.NotchScreenUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * Description :  活动卡片管理器
 */
public class MagicViewCardManger {

    private GifView gifView;
    private CampaignBean campaignBean;
    private Context context;
    /**
     * Where the finger went down; compared with the lift point to tell a tap from a drag.
     */
    private float startX, startY;

    private final String clickCheckKey = "magicviewcardmanger_click_repetition_check";
    private final int refreshMessageId = 1;
    /**
     * Milliseconds between pulses, since it is passed to sendEmptyMessageDelayed.
     */
    private final int refreshDelay = 3600;
    /**
     * Each handled message plays one pulse and queues the next one, so the loop runs until hide
     * removes the pending message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == refreshMessageId) {
                playScaleAnimation();
                handler.sendEmptyMessageDelayed(refreshMessageId, refreshDelay);
            }
            return false;
        }
    });

    public MagicViewCardManger(GifView gifView) {
        this.gifView = gifView;
        context = gifView.getContext();
        gifView.setVisibility(View.GONE);
        initTouchListener();
        if (NotchScreenUtil.hasNotch(context) && MagicViewUtil.isSpecialMode()) {
            float bottomMargin = NotchScreenUtil.getNotchUnitSize(context);
            LayoutUtil.adapterView4RL(gifView, 0, 0, 0, bottomMargin, 0, 0);
        }
    }

    private void initTouchListener() {
        gifView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Enlarging to 1.1 gives press feedback; both UP and CANCEL restore it to 1.0.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setScaleX(1.1f);
                    v.setScaleY(1.1f);
                    startX = event.getX();
                    startY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                    //是否是点击
                    double distance = Math.sqrt(Math.pow(event.getX() - startX, 2) + Math.pow(event.getY() - startY, 2));
                    int mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                    if (distance < mTouchSlop) {
                        // Once reports whether the key was marked within the last 500 ms; a second
                        // tap that soon returns early and skips both the launch and the analytics
                        // events below.
                        if (Once.beenDone(500L, clickCheckKey)) {//确定是点击之后， 加个防重复点击处理
                            return true;
                        }
                        Once.markDone(clickCheckKey);
                        if (campaignBean != null) {
                            WebViewPao.showCampaignWebviewActivity(campaignBean);
                        }
                    }
                    // Reached on every lift that is not suppressed, drags included, tagged with
                    // the campaign id and the A/B test group.
                    UmengAnalytics.get().sendEvent("DD92EF3D4422775377D3341F7D1593B3", campaignBean.getId() + "_" + CampaignManger.abTestGroup);
                    AiolosAnalytics.get().recordEvent("DD92EF3D4422775377D3341F7D1593B3", campaignBean.getId() + "_" + CampaignManger.abTestGroup);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setScaleX(1.0f);
                    v.setScaleY(1.0f);
                }
                // Consuming every event, ACTION_DOWN included, is what makes the view receive the
                // later UP and CANCEL events of the same gesture.
                return true;
            }
        });
    }

    public void show() {
        // With the content switch off, the card is hidden, which also stops any pulse loop.
        if (!ContentSwitchControl.isSwitchEnabled()) {
            hide();
            return;
        }
        // The cast requires the view to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifView.getLayoutParams();
        if (!ContentSwitchControl.isParentCenterEnabled()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.magic_view_parentcenter_btn);
        }
        gifView.setLayoutParams(layoutParams);
        showCampaign();
    }

    private void showCampaign() {
        // The view is made visible first and turned back to GONE if the image file is missing.
        gifView.setVisibility(View.VISIBLE);
        campaignBean = CampaignManger.getInstance().getCampaignByType("2");
        File file = new File(campaignBean.getImgPath());
        if (!file.exists()) {
            gifView.setVisibility(View.GONE);
            return;
        }

        // The file type is chosen only by the path's extension.
        if (campaignBean.getImgPath().endsWith(".gif")) {
            try {
                FileInputStream stream = new FileInputStream(file);
                gifView.setMovie(stream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            gifView.setBackgroundDrawable(drawable);
            // Only the static image starts the pulse loop; the first pulse plays at once, then one
            // follows every refreshDelay.
            handler.sendEmptyMessage(refreshMessageId);
        }

        // Exposure event, sent only once the image file has been found.
        UmengAnalytics.get().sendEvent("0E8F4731A91A94C9DE8590E18BCB30B3", campaignBean.getId() + "_" + CampaignManger.abTestGroup);
        AiolosAnalytics.get().recordEvent("0E8F4731A91A94C9DE8590E18BCB30B3", campaignBean.getId() + "_" + CampaignManger.abTestGroup);

        CampaignAwardManger.getInstance().fetchAward();
    }

    /**
     * Chains four scale steps by giving each one a start offset equal to the summed durations
     * before it. With delayTime 0 the offsets are 0, 150, 392 and 542 ms, so one pulse lasts 600
     * ms. The steps are pivoted on the view's centre and each keeps its end state, so their scales
     * multiply: 0.7 × 1.69 × 0.75 × 1.13 ≈ 1.003, which ends the pulse almost at its starting
     * size.
     */
    private List<Animation> buildAnimations(int delayTime) {
        List<Animation> result = new ArrayList<>();
        //添加缩放动画
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(150);//设置动画持续时间
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setStartOffset(delayTime);
        delayTime = (int) (delayTime + scaleAnimation1.getDuration());

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1f, 1.69f, 1f, 1.69f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(242);//设置动画持续时间
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(delayTime);
        delayTime = (int) (delayTime + scaleAnimation2.getDuration());

        ScaleAnimation scaleAnimation3 = new ScaleAnimation(1f, 0.75f, 1f, 0.75f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation3.setDuration(150);//设置动画持续时间
        scaleAnimation3.setFillAfter(true);
        scaleAnimation3.setStartOffset(delayTime);
        delayTime = (int) (delayTime + scaleAnimation3.getDuration());

        ScaleAnimation scaleAnimation4 = new ScaleAnimation(1f, 1.13f, 1f, 1.13f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation4.setDuration(58);//设置动画持续时间
        scaleAnimation4.setFillAfter(true);
        scaleAnimation4.setStartOffset(delayTime);

        result.add(scaleAnimation1);
        result.add(scaleAnimation2);
        result.add(scaleAnimation3);
        result.add(scaleAnimation4);
        return result;
    }

    private void playScaleAnimation() {
        // The children share the set's interpolator; because their offsets are staggered they play
        // one after another, not together.
        AnimationSet animationSet = new AnimationSet(true);
        for (Animation anim : buildAnimations(0)) {
            animationSet.addAnimation(anim);
        }
        // Starting a new animation replaces one still running on the view.
        gifView.startAnimation(animationSet);
    }

    public void hide() {
        // Removing the queued message breaks the handler's self-rescheduling loop; clearAnimation
        // stops a pulse that is mid-play.
        handler.removeMessages(refreshMessageId);
        gifView.clearAnimation();
        gifView.setVisibility(View.GONE);
    }

}
