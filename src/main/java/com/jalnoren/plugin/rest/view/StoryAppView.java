/*
 * Plays a one-shot intro around an app icon loaded from a file, each stage started by the previous
 * one. After the icon is set, a posted call scales stars, halo, beam and icon in and fades the
 * background in, while the beam spins endlessly. 2000 ms after that light set starts, everything
 * except the icon fades and shrinks away. The icon then slides and scales onto a placeholder view.
 * When that move ends, the icon background pops in, a particle system starts and the background
 * view is hidden. The view fields are filled once by initViews and shared by all stages.
 */
package com.jalnoren.plugin.rest.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugin.rest.view.particle.ParticleSystem;
import com.jalnoren.utils.BBLogUtil;
import com.superdo.magina.autolayout.AutoLayout;

import java.io.File;

public class StoryAppView extends FrameLayout {
    View contentView;
    ImageView appImageView, appPlaceholderView, appBgView;

    ImageView haloView, beamView;
    ImageView starImage1, starImage2, starImage3, starImage4;

    FrameLayout.OnClickListener clickListener;
    File appIconFile;

    RelativeLayout particleLayout;

    /**
     * Set to true by moveAppToPlaceholder as soon as the move animation starts, not when it ends.
     */
    boolean finished;

    /**
     * Stays null until the move animation ends.
     */
    ParticleSystem particleSystem;
    View bgView;

    /**
     * Both fields must be set before initViews, which reads them; the XML constructors leave them
     * null, so no icon is loaded and a null listener is set.
     */
    public StoryAppView(Context context, File appIconFile, FrameLayout.OnClickListener clickListener) {
        super(context);
        this.appIconFile = appIconFile;
        this.clickListener = clickListener;
        initViews();

    }


    public StoryAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public StoryAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }


    public void initViews() {

        // With a null parent the XML root's layout_* attributes are not applied; addView then
        // gives the content FrameLayout's default params.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_story_app, null);
        bgView = contentView.findViewById(R.id.view_bg);
        appBgView = contentView.findViewById(R.id.img_app_bg);
        haloView = contentView.findViewById(R.id.img_halo);
        beamView = contentView.findViewById(R.id.img_beam);
        appImageView = contentView.findViewById(R.id.img_app);
        appPlaceholderView = contentView.findViewById(R.id.img_app_placeholder);
        particleLayout = contentView.findViewById(R.id.rel_particle);
        starImage1 = contentView.findViewById(R.id.img_stars1);
        starImage2 = contentView.findViewById(R.id.img_stars2);
        starImage3 = contentView.findViewById(R.id.img_stars3);
        starImage4 = contentView.findViewById(R.id.img_stars4);
        addView(contentView);
        if (appIconFile != null) {
            appImageView.setImageURI(Uri.fromFile(appIconFile));
        }
        appImageView.setOnClickListener(clickListener);
        // Swallow clicks on the background
        bgView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // Posting defers the animation start to the UI message queue, so it runs after
        // construction has finished.
        post(new Runnable() {

            @Override
            public void run() {
                startIdleAnimation();

            }
        });
    }

    public void startIdleAnimation() {

        ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(bgView, "alpha", 0f, 0.4f);
        // These three holders are shared by the halo, beam and all four star animators, so each of
        // those views goes from invisible and zero size to full alpha and scale 1.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1);
        PropertyValuesHolder scalex = PropertyValuesHolder.ofFloat("scaleX", 0f, 1);
        PropertyValuesHolder scaley = PropertyValuesHolder.ofFloat("scaleY", 0f, 1);

        ObjectAnimator haloAnimator = ObjectAnimator.ofPropertyValuesHolder(haloView, alpha, scalex, scaley);

        ObjectAnimator beamAnimator = ObjectAnimator.ofPropertyValuesHolder(beamView, alpha, scalex, scaley);
        // A legacy view animation turning the beam about its own centre, 4000 ms per turn,
        // forever. It runs apart from the property animators and only stops through clearAnimation
        // in moveAppToPlaceholder.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(4000);

        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);

        ObjectAnimator starAnimator1 = ObjectAnimator.ofPropertyValuesHolder(starImage1, alpha, scalex, scaley);
        ObjectAnimator starAnimator2 = ObjectAnimator.ofPropertyValuesHolder(starImage2, alpha, scalex, scaley);
        ObjectAnimator starAnimator3 = ObjectAnimator.ofPropertyValuesHolder(starImage3, alpha, scalex, scaley);
        ObjectAnimator starAnimator4 = ObjectAnimator.ofPropertyValuesHolder(starImage4, alpha, scalex, scaley);

        // Keyframes 0, 1.3, 0.9, 1 give an overshoot-and-settle pop. Over the light set's 1000 ms
        // each segment lasts about 333 ms.
        PropertyValuesHolder appScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.3f, 0.9f, 1f);
        PropertyValuesHolder appScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.3f, 0.9f, 1f);
        ObjectAnimator appAnimator = ObjectAnimator.ofPropertyValuesHolder(appImageView, appScaleX, appScaleY);

        AnimatorSet starAnimatorSet = new AnimatorSet();
        // Stars take 500 ms; the lights and icon set below takes 1000 ms.
        starAnimatorSet.setDuration(500);
        starAnimatorSet.playTogether(starAnimator1, starAnimator2, starAnimator3, starAnimator4);
        starAnimatorSet.start();

        AnimatorSet lightAnimatorSet = new AnimatorSet();
        lightAnimatorSet.setDuration(1000);
        lightAnimatorSet.playTogether(bgAnimator, haloAnimator, beamAnimator, appAnimator);
        lightAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The fade-out is timed from the start, not the end, of the light set. With a 1000
                // ms set it begins 1000 ms after the lights finish.
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        fadeOutThenMove();
                    }
                }, 2000);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        lightAnimatorSet.start();

        beamView.startAnimation(rotateAnimation);

    }

    /**
     * Runs when the fade-out set ends; the icon's move is the last animated stage before the
     * particles.
     */
    private void moveAppToPlaceholder() {
        beamView.clearAnimation();

        // Aligns the icon's centre with the placeholder's centre. Example: placeholder x=100,
        // width 80, icon width 200 gives x = 100 - 60 = 40, so both centres are at 140. The width
        // difference uses integer division, so an odd difference drops half a pixel.
        float x = appPlaceholderView.getX() - (appImageView.getWidth() - appPlaceholderView.getWidth()) / 2;
        float y = appPlaceholderView.getY() - (appImageView.getHeight() - appPlaceholderView.getHeight()) / 2;

        // With the default centre pivot, scaling by placeholder width over icon width (80/200 =
        // 0.4 above) keeps the centre fixed, so the moved icon matches the placeholder's width.
        float scale = (float) appPlaceholderView.getWidth() / (float) appImageView.getWidth();
        BBLogUtil.e("toX " + x + " toY " + y + " scale " + scale + " appImageView.getWidth() " + appImageView.getWidth() + " appPlaceholderImageView.getWidth() " + appPlaceholderView.getWidth());

        // The move starts from the icon's current scale and position, so it continues from
        // wherever the intro pop left it.
        PropertyValuesHolder scalex1 = PropertyValuesHolder.ofFloat("scaleX", appImageView.getScaleX(), scale);
        PropertyValuesHolder scaley1 = PropertyValuesHolder.ofFloat("scaleY", appImageView.getScaleY(), scale);
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("x", appImageView.getX(), x);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("y", appImageView.getY(), y);
        ObjectAnimator appAnimator = ObjectAnimator.ofPropertyValuesHolder(appImageView, scalex1, scaley1, translateX, translateY);
        appAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1);
                PropertyValuesHolder scalex1 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1);
                PropertyValuesHolder scaley1 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1);
                ObjectAnimator bgAnimator = ObjectAnimator.ofPropertyValuesHolder(appBgView, alpha, scalex1, scaley1);
                bgAnimator.setDuration(300);
                bgAnimator.start();
                // The mipmap drawable is cast straight to BitmapDrawable. Particles get a 360-unit
                // maximum size and a width range built from 62 and 26 units.
                particleSystem = new ParticleSystem(getContext(), particleLayout, ((BitmapDrawable) getResources().getDrawable(R.mipmap.img_story_particle)));
                particleSystem.setMaxSize((int) (360 * AutoLayout.getUnitSize()), (int) (360 * AutoLayout.getUnitSize()))
                        .setParticleWidthRange((int) (62 * AutoLayout.getUnitSize()), (int) (26f * AutoLayout.getUnitSize()))
                        .start2();
                // Hidden only after the move finishes; fadeOutThenMove has already faded it to
                // alpha 0.
                bgView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        appAnimator.setDuration(300);
        appAnimator.start();

        finished = true;

    }

    /**
     * Every holder starts from the halo's current alpha and scale, read once here, and those
     * values are also applied to the beam and all four stars. After the 500 ms set ends, the icon
     * move begins.
     */
    public void fadeOutThenMove() {
        // Fades from the background's current alpha, 0.4 after the intro, down to 0.
        ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(bgView, "alpha", bgView.getAlpha(), 0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", haloView.getAlpha(), 0f);
        PropertyValuesHolder scalex = PropertyValuesHolder.ofFloat("scaleX", haloView.getScaleX(), 0f);
        PropertyValuesHolder scaley = PropertyValuesHolder.ofFloat("scaleY", haloView.getScaleY(), 0f);
        ObjectAnimator haloAnimator = ObjectAnimator.ofPropertyValuesHolder(haloView, alpha, scalex, scaley);
        ObjectAnimator beamAnimator = ObjectAnimator.ofPropertyValuesHolder(beamView, alpha, scalex, scaley);
        ObjectAnimator starAnimator1 = ObjectAnimator.ofPropertyValuesHolder(starImage1, alpha, scalex, scaley);
        ObjectAnimator starAnimator2 = ObjectAnimator.ofPropertyValuesHolder(starImage2, alpha, scalex, scaley);
        ObjectAnimator starAnimator3 = ObjectAnimator.ofPropertyValuesHolder(starImage3, alpha, scalex, scaley);
        ObjectAnimator starAnimator4 = ObjectAnimator.ofPropertyValuesHolder(starImage4, alpha, scalex, scaley);

        AnimatorSet lightAnimatorSet = new AnimatorSet();
        lightAnimatorSet.setDuration(500);
        lightAnimatorSet.playTogether(bgAnimator, haloAnimator, beamAnimator, starAnimator1, starAnimator2, starAnimator3, starAnimator4);
        lightAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                moveAppToPlaceholder();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        lightAnimatorSet.start();

    }

    /**
     * Stops the particle system created when the move ended; before that particleSystem is null
     * and the call does nothing.
     */
    public void startParticles() {
        if (particleSystem != null) {

            particleSystem.stop();
        }
    }

}
