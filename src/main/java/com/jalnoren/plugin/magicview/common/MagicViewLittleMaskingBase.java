/*
 * Plays a gift-opening sequence on views looked up from a root view. The gift grows into the
 * centre, shakes and drops, then squashes and stretches while its seal spins away, sprays
 * particles, and finally reveals an icon with rotating lights and a steady particle stream. After
 * an idle delay it leaves for the welcome scene. Starting with playCloseAnimation, each step is
 * chained from the one before through animation end listeners and delayed posts; the particle
 * systems, the instance state and the static showing flag are shared between steps, and
 * stopAllAnimations or exitToWelcome end whatever is running. The animation methods and listeners
 * first ask PatchProxy whether a patch handles the call and return at once if it does.
 */
package com.jalnoren.plugin.magicview.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.magicview.R;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.plattysoft.leonids.ParticleSystem;
import com.superdo.magina.autolayout.AutoLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as is, or subclassed to change getIdleDelay and onShowComplete, the two members without a
 * patch check.
 */
public class MagicViewLittleMaskingBase {

    /**
     * Redirect handle passed to each PatchProxy check made in this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected View rootView;
    /**
     * These views are looked up once in the constructor and used later without null checks, so the
     * root view's layout must contain every one of them.
     */
    public ImageView giftMouth;
    public ImageView giftBody;
    protected ImageView giftSeal;
    protected RelativeLayout particleLayout;
    protected ImageView icon;
    protected RelativeLayout lightParticleLayout;
    protected ImageView lightView;
    protected ImageView lightView1;
    protected RelativeLayout closeButton;
    protected View clickLayout;
    /**
     * 正在运行状态
     */
    protected static int stateActive = 1;
    /**
     * 等待运行状态
     */
    protected static int stateIdle = 0;
    /**
     * 当前状态
     */
    protected int state;
    /**
     * The main light particle system
     */
    protected ParticleSystem mainParticles;

    /**
     * The side (small) particle systems
     */
    protected ParticleSystem[] sideParticles;

    protected Context context;

    /**
     * Static, so the flag is shared by every instance; exitToWelcome clears it, and the delayed
     * exit only runs while it is still set.
     */
    public static boolean showing;

    public MagicViewLittleMaskingBase(View rootView) {
        // 0 equals stateIdle, the value that lets the icon-appear listener show the close button.
        state = 0;
        // Five slots, one per side particle drawable, filled by emitSideParticles; entries stay
        // null until then, which is why stopAllAnimations checks each one.
        sideParticles = new ParticleSystem[5];

        this.rootView = rootView;
        context = rootView.getContext();

        giftMouth = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_gift_mouth);
        giftBody = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_gift_body);
        giftSeal = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_gift_seal);
        particleLayout = (RelativeLayout) rootView.findViewById(R.id.magic_view_recommend_app_particle_layout);
        icon = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_icon);
        lightParticleLayout = (RelativeLayout) rootView.findViewById(R.id.magic_view_recommend_app_light_particle_layout);
        lightView = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_light_layout);
        lightView1 = (ImageView) rootView.findViewById(R.id.magic_view_recommend_app_light_layout1);
        closeButton = (RelativeLayout) rootView.findViewById(R.id.magic_view_recommend_app_close_btn);
        clickLayout = rootView.findViewById(R.id.magic_view_recommend_app_click_layout);
    }

    /**
     * Starts the whole sequence from a closed gift; when the mouth's entry set ends, about 1350 ms
     * later, playScaleAnimation takes over.
     */
    public void playCloseAnimation() {
        // If a patch reports that it handles the call, the body below is skipped; the same check
        // opens the other animation methods and listeners.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeButton.setVisibility(View.INVISIBLE);
        icon.setVisibility(View.INVISIBLE);
        giftSeal.setVisibility(View.VISIBLE);
        lightView.setVisibility(View.INVISIBLE);
        lightView1.setVisibility(View.INVISIBLE);

        // mainParticles is null until startIconParticles has run once, so the first run skips
        // this.
        if (mainParticles != null) {
            mainParticles.stopEmitting();
            mainParticles.cancel();
        }

        // Entry animation for the mouth, the body and the seal;
        // the mouth's set drives the next step
        AnimationSet aSet = createEntryAnimation();
        // Each view gets its own set from a fresh call, since an Animation object keeps its own
        // start time and progress.
        giftMouth.startAnimation(aSet);
        giftBody.startAnimation(createEntryAnimation());
        giftSeal.startAnimation(createEntryAnimation());
        // Only the mouth's set has a listener; the three sets have equal timings, so its end
        // stands for all three.
        aSet.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "onAnimationEnd(Animation)", new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                playScaleAnimation();
            }

        });
    }

    /**
     * Can run at any step, because every particle system is null-checked before it is stopped.
     */
    public void stopAllAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        giftMouth.clearAnimation();
        giftBody.clearAnimation();
        giftSeal.clearAnimation();
        icon.clearAnimation();
        lightView.clearAnimation();
        lightView1.clearAnimation();

        giftMouth.invalidate();
        giftBody.invalidate();
        giftSeal.invalidate();
        icon.invalidate();
        lightView.invalidate();
        lightView1.invalidate();

        // stopEmitting ends new spawns and cancel removes the particles already flying, so both
        // are called.
        for (ParticleSystem ps : sideParticles) {
            if (ps != null) {
                ps.stopEmitting();
                ps.cancel();
            }
        }

        if (mainParticles != null) {
            mainParticles.stopEmitting();
            mainParticles.cancel();
        }
    }

    /**
     * This method squashes and stretches the mouth and the body of the gift,
     * and spins the seal away.
     */
    public void playScaleAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mouth squash
        AnimationSet mouthSpriteAnimationSet = new AnimationSet(true);
        // Pivot is bottom-centre (0.5 and 1.0 of the view), so the mouth squashes down onto the
        // body rather than toward its own middle; from 0 to 100 ms Y shrinks to 0.7.
        ScaleAnimation mouthScaleDownAnim1 = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        mouthScaleDownAnim1.setDuration(100);
        mouthScaleDownAnim1.setStartOffset(0);
        mouthScaleDownAnim1.setFillAfter(true);
        mouthSpriteAnimationSet.addAnimation(mouthScaleDownAnim1);
        // Mouth stretch after 100ms
        ScaleAnimation mouthScaleUpAnim1 = new ScaleAnimation(1.0f, 0.7f, 1.0f, 1.43f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        mouthScaleUpAnim1.setDuration(100);
        mouthScaleUpAnim1.setStartOffset(100);
        mouthScaleUpAnim1.setFillAfter(true);
        mouthSpriteAnimationSet.addAnimation(mouthScaleUpAnim1);

        // Squash and stretch shared with the seal
        AnimationSet bottomAnimationSet = new AnimationSet(true);
        // Copies only the first two scales, taken before the third is added, so the seal gets the
        // squash and stretch but not the return to size.
        for (Animation anim : mouthSpriteAnimationSet.getAnimations()) {
            bottomAnimationSet.addAnimation(anim);
        }

        // Back to normal size after 200ms
        ScaleAnimation mouthScaleDownAnim2 = new ScaleAnimation(1.0f, 1.43f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        // Inside a set the scales multiply while each fills after: at 200 ms X is 0.7 and Y is 0.7
        // × 1.43 ≈ 1.0, and this third step takes X to 0.7 × 1.43 ≈ 1.0, so the gift ends near its
        // original size at 300 ms.
        mouthScaleDownAnim2.setDuration(100);
        mouthScaleDownAnim2.setStartOffset(200);
        mouthScaleDownAnim2.setFillAfter(true);
        mouthSpriteAnimationSet.addAnimation(mouthScaleDownAnim2);

        // Start the mouth animation
        giftMouth.startAnimation(mouthSpriteAnimationSet);
        // Start the body animation with the whole mouth sequence
        AnimationSet bodyAnimationSet = new AnimationSet(true);
        // The body copies all three steps so it moves in step with the mouth.
        for (Animation anim : mouthSpriteAnimationSet.getAnimations()) {
            bodyAnimationSet.addAnimation(anim);
        }
        giftBody.startAnimation(bodyAnimationSet);

        // The main listener to start the side particles and the icon
        mouthSpriteAnimationSet.setAnimationListener(new AnimationListenerAdapter() {
            // Runs when the mouth finishes at about 300 ms; the side particles start at once and
            // the icon follows 500 ms later, around 800 ms into this step.
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "onAnimationEnd(Animation)", new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Emit all the flying particles
                emitSideParticles();

                UIUtil.postTaskDelay(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        playIconAppearAnimation();
                    }

                }, 500);
            }
        });

        // Seal goes up
        RotateAnimation sealSpin = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn about the seal's centre over 700 ms, starting at 200 ms when the stretch
        // is done.
        sealSpin.setDuration(700);
        sealSpin.setStartOffset(200);
        sealSpin.setFillAfter(true);
        // Moves the seal right by half the screen width plus 423 units and up by half the screen
        // height plus 428 units; with a unit of 1 on a 1080 × 1920 screen that is +963 px in X and
        // -1388 px in Y.
        TranslateAnimation sealMoveAnim = new TranslateAnimation(0.0f, App.getGameConf().getWidth() / 2 + (int) (423f * AutoLayout.getUnitSize())
                , 0.0f, -(App.getGameConf().getHeight()) / 2 - (int) (428f * AutoLayout.getUnitSize()));
        sealMoveAnim.setDuration(700);
        sealSpin.setStartOffset(200);
        sealMoveAnim.setFillAfter(true);

        // The seal set holds the squash and stretch from bottomAnimationSet, then the spin and the
        // move.
        AnimationSet sealSpriteAnimationSet = new AnimationSet(true);
        for (Animation anim : bottomAnimationSet.getAnimations()) {
            sealSpriteAnimationSet.addAnimation(anim);
        }
        sealSpriteAnimationSet.addAnimation(sealSpin);
        sealSpriteAnimationSet.addAnimation(sealMoveAnim);

        // Start the seal animation
        giftSeal.startAnimation(sealSpriteAnimationSet);
        // Hiding the seal at the end keeps it gone when stopAllAnimations later clears its
        // animation and its layout position would otherwise show again.
        sealSpriteAnimationSet.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "onAnimationEnd(Animation)", new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The seal ends so it is invisible
                giftSeal.setVisibility(View.INVISIBLE);

            }

        });
    }

    /**
     * This method makes the icon appear after the seal is opened
     */
    public void playIconAppearAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Made visible before the animation starts; the scale below begins at 0, so it does not
        // flash at full size.
        icon.setVisibility(View.VISIBLE);

        AnimationSet iconScaleAnimationSet = new AnimationSet(true);
        // Grows from nothing to full size about its centre over one second.
        ScaleAnimation iconScaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        iconScaleAnim.setDuration(1000);
        iconScaleAnim.setFillAfter(true);

        // Icon goes up
        int[] bottomLocation = new int[2];
        giftBody.getLocationOnScreen(bottomLocation);
        // At the same time it rises from half the screen height below its place; on a 1920 px tall
        // screen it starts 960 px lower.
        TranslateAnimation iconMoveAnim = new TranslateAnimation(0.0f, 0.0f
                , App.getGameConf().getHeight() / 2, 0.0f);
        iconMoveAnim.setDuration(1000);
        iconMoveAnim.setFillAfter(true);

        iconScaleAnimationSet.addAnimation(iconScaleAnim);
        iconScaleAnimationSet.addAnimation(iconMoveAnim);
        icon.startAnimation(iconScaleAnimationSet);

        // When the icon is just visible...
        iconScaleAnimationSet.setAnimationListener(new AnimationListenerAdapter() {
            // When the icon is fully shown, the lights and icon particles start and the idle exit
            // timer is posted.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, "onAnimationEnd(Animation)", new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Start the light animation
                lightView.setVisibility(View.VISIBLE);
                // The first light starts turned 30 degrees from the second.
                lightView.setRotation(30f);
                lightView.setAlpha(50);
                lightView1.setVisibility(View.VISIBLE);
                lightView1.setAlpha(50);
                // One turn per 15 s and per 30 s, so the two lights drift against each other.
                lightView.startAnimation(createLightAnimation(15000));
                lightView1.startAnimation(createLightAnimation(30000));
                // Start the icon particles
                startIconParticles();
                // Show the close button if IDLE
                if (state == stateIdle) {
                    // Shown only when state equals stateIdle, which is where the constructor
                    // leaves it.
                    closeButton.setVisibility(View.VISIBLE);
                }
                // Hook for subclasses, empty here; it runs before the exit timer is posted.
                onShowComplete();
                // Go away after the idle delay
                UIUtil.postTaskDelay(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Only leave if the view is still showing
                        if (showing) {
                            // With the default getIdleDelay this fires 12 s after the icon has
                            // appeared; if exitToWelcome has already run, showing is false and the
                            // exit does not happen twice.
                            exitToWelcome();
                        }
                    }

                }, getIdleDelay());
            }
        });
    }

    /**
     * Hides the view, returns to the welcome scene and posts the event
     */
    public void exitToWelcome() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Everything is stopped before hiding so no particle system or repeating light keeps
        // running behind a gone view.
        stopAllAnimations();
        rootView.setVisibility(View.GONE);
        // Cleared here so an exit timer posted earlier does nothing when it fires.
        showing = false;
        MainViewActivatingManager.intoWelcomeScene();
        // Posts a message bean with code 14 and an empty string under the MAGIC_VIEW tag once the
        // view is hidden.
        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(14, ""));
    }

    /**
     * This method creates the entry animation of the gift: it grows while moving to the center,
     * shakes and then drops into place
     *
     * @return The AnimationSet
     */
    public AnimationSet createEntryAnimation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], AnimationSet.class);
        if (result.isSupported) {
            return (AnimationSet) result.result;
        }
        // Total length is 1350 ms: grow and move over 0-500, shake over 500-1250, drop over
        // 1250-1350.
        AnimationSet retSet = new AnimationSet(true);
        int totalTime = 0;

        // Half the gift size
        int startX = (int) (345 * AutoLayout.getUnitSize() / 2);
        // Half the gift's width and height in units; with a unit of 1, 345 / 2 and 351 / 2
        // truncate to 172 and 175.
        int startY = (int) (351 * AutoLayout.getUnitSize() / 2);

        // Start position of the move to center
        int endX = App.getGameConf().getWidth() / 2 - startX;
        // The start offset of the move: half the screen width less half the gift width, and half
        // the gift height less a quarter of 428 units; for a 1080 px wide screen that is 540 - 172
        // = 368 and 175 - 107 = 68.
        int endY = startY - (int) ((428 * AutoLayout.getUnitSize()) / 4);

        // End Y offset of the move to center
        int endScaleXPos = (int) ((428 * AutoLayout.getUnitSize()) / 2);
        // Half of 428 units less half the screen height, negative on usual screens, so the move
        // ends that far up; for a 1920 px tall screen 214 - 960 = -746.
        int endScaleYPos = endScaleXPos - (App.getGameConf().getHeight()) / 2;

        // Move the gift to center in 500ms
        TranslateAnimation moveToCenterAnimation = new TranslateAnimation(endX, 0.0f, endY, endScaleYPos);
        moveToCenterAnimation.setDuration(500);
        moveToCenterAnimation.setFillAfter(true);

        // Scale up in 500 ms
        ScaleAnimation bounceAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The scale and the move share the same 0-500 ms window, so the gift grows while it
        // travels.
        bounceAnimation.setDuration(500);
        bounceAnimation.setFillAfter(true);
        retSet.addAnimation(bounceAnimation);
        retSet.addAnimation(moveToCenterAnimation);
        // totalTime is now 500 and becomes the start of the shake.
        totalTime += 500;

        // Shake animation for 750ms, starting at 500ms
        List<Animation> shakeAnims = createShakeAnimations(totalTime);
        // The shake rotations run from 500 to 1250 ms about the gift's centre.
        for (Animation shakeAnim : shakeAnims) {
            retSet.addAnimation(shakeAnim);
        }

        // Move to final bouncing position in 100 ms
        TranslateAnimation moveToFloorAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f
                , -endScaleYPos);
        moveToFloorAnimation.setDuration(100);
        // 1250 must equal the end of the shake list for a 500 ms start; the drop of -endScaleYPos
        // cancels the Y reached by the move, so the gift lands on its layout spot, e.g. 746 px
        // down in the example above.
        moveToFloorAnimation.setStartOffset(1250);
        moveToFloorAnimation.setFillAfter(true);
        retSet.addAnimation(moveToFloorAnimation);

        return retSet;
    }

    /**
     * Emit the five kinds of particles from the center of the gift body.
     */
    public void emitSideParticles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Start particles from the center of the gift body
        int[] location = new int[2];
        // Screen coordinates of the body; the emitters are placed at its centre below.
        giftBody.getLocationOnScreen(location);

        int duration = 2000;
        // Each system spawns for 2000 ms and holds at most 10 particles at a time.
        int maxParticles = 10;

        // Particle drawables
        Resources res = particleLayout.getResources();
        Drawable drawable1 = res.getDrawable(R.drawable.magic_view_recommend_app_particle1);
        Drawable drawable2 = res.getDrawable(R.drawable.magic_view_recommend_app_particle2);
        Drawable drawable3 = res.getDrawable(R.drawable.magic_view_recommend_app_particle3);
        Drawable drawable4 = res.getDrawable(R.drawable.magic_view_recommend_app_particle4);
        Drawable drawable5 = res.getDrawable(R.drawable.magic_view_recommend_app_particle5);

        Drawable[] sidePartColor = new Drawable[5];
        sidePartColor[0] = drawable1;
        sidePartColor[1] = drawable2;
        sidePartColor[2] = drawable3;
        sidePartColor[3] = drawable4;
        sidePartColor[4] = drawable5;

        float scaleFactor = AutoLayout.getUnitSize();

        for (int i = 0; i < sidePartColor.length; i++) {
            // One system per drawable, kept in sideParticles so it can be cancelled; the array was
            // sized 5 in the constructor to match the five drawables. Particles live 5000 ms and
            // fade over the last 4500 ms; speeds of 0.1-0.3 at angles 225-315 point upward, since
            // Leonids angles grow clockwise from the right, and the 90-degree acceleration pulls
            // them back down.
            sideParticles[i] = new ParticleSystem(particleLayout, maxParticles, sidePartColor[i], 5000)
                    .setSpeedModuleAndAngleRange(0.1f, 0.3f, 225, 315)
                    .setRotationSpeed(30)
                    .setScaleRange(0.5f * scaleFactor, scaleFactor * 1.5f)
                    .setAcceleration(0.0002f, 90)
                    .setFadeOut(4500);

            // 5 per second for 2000 ms gives about 10 particles per system, which matches the cap
            // of 10.
            sideParticles[i].emit(location[0] + giftBody.getWidth() / 2, location[1] + giftBody.getHeight() / 2
                    , 5, duration);
        }

    }

    /**
     * Start the particles spawning from the icon
     */
    public void startIconParticles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] topLocation = new int[2];
        // Screen coordinates of the icon, used to place the emitter at its centre.
        icon.getLocationOnScreen(topLocation);

        float scaleFactor = AutoLayout.getUnitSize();

        // Up to 100 particles living 2000 ms each, sent in all directions from 0 to 360 degrees
        // with no acceleration and fading in their last 500 ms; at 15 per second about 30 are
        // alive at once, well under the cap.
        mainParticles = new ParticleSystem(lightParticleLayout, 100
                , lightParticleLayout.getResources().getDrawable(R.drawable.magic_view_recommend_app_particle), 2000)
                .setSpeedModuleAndAngleRange(0.01f, 0.2f, 0, 360)
                .setRotationSpeed(30)
                .setScaleRange(1f * scaleFactor, 2.5f * scaleFactor)
                .setAcceleration(0.00f, 90)
                .setFadeOut(500);

        // 1,800,000 ms is 30 minutes, so the stream runs until stopAllAnimations or
        // playCloseAnimation cancels it.
        mainParticles.emit(topLocation[0] + icon.getWidth() / 2, topLocation[1]
                + icon.getHeight() / 2, 15, 1800000);


    }

    /**
     * Create the light rotation animation
     *
     * @param duration The duration in millis
     * @return The animation created
     */
    public AnimationSet createLightAnimation(int duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, "if(int)", new Class[]{Integer.TYPE}, AnimationSet.class);
        if (result.isSupported) {
            return (AnimationSet) result.result;
        }
        AnimationSet retSet = new AnimationSet(true);

        // The light fades in over the first 500 ms while it already turns.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(500);
        alphaAnim.setFillAfter(true);

        RotateAnimation lightAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The rotation repeats without end, so clearAnimation in stopAllAnimations is what stops
        // it.
        lightAnim.setRepeatCount(Animation.INFINITE);
        lightAnim.setRepeatMode(Animation.RESTART);
        lightAnim.setDuration(duration);
        // Linear, so the turning speed stays constant, with no easing at each restart.
        lightAnim.setInterpolator(new LinearInterpolator());
        lightAnim.setFillAfter(true);

        retSet.addAnimation(alphaAnim);
        retSet.addAnimation(lightAnim);

        return retSet;
    }

    /**
     * Creates the shake animations to shake from side to side
     *
     * @param startDelay The start delay
     * @return The list of animations created
     */
    public List<Animation> createShakeAnimations(int startDelay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(startDelay)}, this, changeQuickRedirect, false, "do(int)", new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // totalTime tracks where the next step starts.
        int totalTime = startDelay;
        int shakeStep = 15;
        // Step in degrees: 7 instead of 15 when isSpecialMode returns true.
        if (MagicViewUtil.isSpecialMode()) {
            shakeStep = 7;
        }
        List<Animation> ret = new ArrayList<Animation>();

        // 0 -> +step
        RotateAnimation shakeAnim1 = new RotateAnimation(0.0f, shakeStep, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // For a start delay of 500 the offsets are 500, 575, 725, 875, 1025 and 1175, and the last
        // step ends at 1250.
        shakeAnim1.setDuration(75);
        shakeAnim1.setFillAfter(true);
        shakeAnim1.setStartOffset(startDelay);
        totalTime += shakeAnim1.getDuration();
        ret.add(shakeAnim1);

        // +step -> -step
        RotateAnimation shakeAnim2 = new RotateAnimation(0.0f, -shakeStep * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each rotation starts from 0, and in a set with fill-after they add up, so for a step of
        // 15 the angle goes +15, -15, +15, -15, +15 and back to 0.
        shakeAnim2.setDuration(150);
        shakeAnim2.setFillAfter(true);
        shakeAnim2.setStartOffset(totalTime);
        totalTime += shakeAnim2.getDuration();
        ret.add(shakeAnim2);

        // -step -> +step
        RotateAnimation shakeAnim3 = new RotateAnimation(0.0f, shakeStep * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnim3.setDuration(150);
        shakeAnim3.setFillAfter(true);
        shakeAnim3.setStartOffset(totalTime);
        totalTime += shakeAnim3.getDuration();
        ret.add(shakeAnim3);

        // +step -> -step
        RotateAnimation shakeAnim4 = new RotateAnimation(0.0f, -shakeStep * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnim4.setDuration(150);
        shakeAnim4.setFillAfter(true);
        shakeAnim4.setStartOffset(totalTime);
        totalTime += shakeAnim4.getDuration();
        ret.add(shakeAnim4);

        // -step -> +step
        RotateAnimation shakeAnim5 = new RotateAnimation(0.0f, shakeStep * 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnim5.setDuration(150);
        shakeAnim5.setFillAfter(true);
        shakeAnim5.setStartOffset(totalTime);
        totalTime += shakeAnim5.getDuration();
        ret.add(shakeAnim5);

        // +step -> 0
        RotateAnimation shakeAnim6 = new RotateAnimation(0.0f, -shakeStep, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnim6.setDuration(75);
        shakeAnim6.setFillAfter(true);
        shakeAnim6.setStartOffset(totalTime);
        // Not added to totalTime since nothing follows; the list always spans startDelay to
        // startDelay + 750.
        ret.add(shakeAnim6);

        return ret;
    }

    /**
     * Listener with empty callbacks; subclasses override what they need
     */
    public class AnimationListenerAdapter implements Animation.AnimationListener {
        /**
         * Anonymous subclasses of this adapter inherit this field, so the name changeQuickRedirect
         * inside them, and inside the Runnables they create, refers to this field and not the
         * outer class's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Empty defaults, so each listener overrides only the callback it needs.
         */
        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    /**
     * Milliseconds between the icon appearing and the automatic exit, 12 s here; overriding this
     * changes the timer posted in playIconAppearAnimation.
     */
    public int getIdleDelay() {
        return 1000 * 12;
    }

    /**
     * Called each time the icon-appear animation ends, after the lights and icon particles start.
     */
    public void onShowComplete() {

    }

}
