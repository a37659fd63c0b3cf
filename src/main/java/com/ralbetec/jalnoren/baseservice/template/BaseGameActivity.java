/*
 * Builds the game screen and passes the activity's lifecycle to a game engine view. init runs
 * before BaseActivity.onCreate, so the subclass's engine type, ratio and screen getters are called
 * before the base setup. init asks EngineManager for a view of that engine type and places it in a
 * full-size RelativeLayout, which becomes the content view. Each lifecycle callback and activity
 * result goes to that view after the matching super call.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.engine.BaseEngineView;
import com.ralbetec.jalnoren.baseservice.engine.RatioLinearLayout;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;

/**
 * 游戏Activity模版类，可按游戏高宽比自适应
 */
public abstract class BaseGameActivity extends BaseActivity {
    protected BaseEngineView engineView;
    protected RelativeLayout rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        init();
        super.onCreate(savedInstanceState);
        setContentView(rootView);
    }

    /**
     * 获取对应引擎类型，主要用于创建对应引擎的view，如为引擎类型为其他，游戏Activity将无法创建
     *
     * @return 可参考EngineType定义
     */
    public abstract int getEngineType();

    /**
     * 获取游戏的高宽比
     *
     * @return 游戏的高宽比
     */
    public abstract float getGameRatio();

    /**
     * 获取屏幕的高
     *
     * @return 屏幕的高
     */
    public abstract int getScreenHeight();

    /**
     * 获取屏幕的宽
     *
     * @return 屏幕的宽
     */
    public abstract int getScreenWidth();

    /**
     * 当前屏幕是否为竖向
     *
     * @return 当前屏幕是否为竖向
     */
    public abstract boolean isScreenVertical();

    private void init() throws RuntimeException {
        rootView = new RelativeLayout(this);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        engineView = EngineManager.getEngine(getEngineType()).createEngineView(this);
        // With no engine view, init logs and throws, so onCreate stops before setContentView runs.
        if(engineView==null){
            LogUtil.printBorder().e("EngineManager", "BaseEngineView 创建失败 请检查是否已注入对应SDK");
            throw new RuntimeException("BaseEngineView Create Failed,please check weather the module is init ?");
        }
        // The engine view gets its onCreate here, inside init, before BaseActivity.onCreate and
        // before it is added to rootView.
        engineView.onCreate(this);

        ViewGroup.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams engineViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        try {
            //如果游戏ratio<屏幕的ratio 则按照宽度为旋转后游戏宽度，适配高度，会留黑边
            float gameRatio = getGameRatio();
            // Height over width, the same form as the game ratio. For example, a 1080-wide,
            // 1920-high screen gives 1.777.
            float screenRatio = getScreenHeight() * 1.0f / getScreenWidth();
            // A ratio of zero or less, or one at or above the screen's, skips this branch, and the
            // engine view keeps the full-size params.
            if (gameRatio > 0 && gameRatio < screenRatio) {
                // The RatioLinearLayout is added before the engine view, so the engine view is
                // drawn over it.
                rootView.addView(new RatioLinearLayout(this), rootParams);
                //竖屏时宽度铺满、高度=屏幕宽度*ratio，横屏时宽度=屏幕宽度*ratio、高度铺满
                engineViewParams = new RelativeLayout.LayoutParams(isScreenVertical() ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (getScreenWidth() * gameRatio), isScreenVertical() ? (int) (getScreenWidth() * gameRatio) : ViewGroup.LayoutParams.MATCH_PARENT);
                ((RelativeLayout.LayoutParams) engineViewParams).addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        } catch (Exception e) {
            // If a ratio getter throws (for example, integer division by a zero width), the
            // exception is printed and the engine view fills the root.
            e.printStackTrace();
        }

        rootView.addView(engineView, engineViewParams);

    }

    @Override
    public void onStart() {
        super.onStart();
        // engineView stays null when init threw, so each forwarded callback checks it first.
        if (engineView != null) {
            engineView.onStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (engineView != null) {
            engineView.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (engineView != null) {
            engineView.onPause(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (engineView != null) {
            engineView.onStop(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (engineView != null) {
            engineView.onDestroy(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (engineView != null) {
            engineView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
