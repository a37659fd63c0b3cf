/*
 * Turns a numeric placement code into FrameLayout layout parameters for a banner view, pairing a
 * width mode with a gravity. The public static int codes below are the only inputs it recognises.
 * createLayoutParams compares its argument against each code in turn and builds a fresh
 * LayoutParams for the first match. BannerUtil's position helpers return one of these codes.
 */
package com.jalnoren.plugin.admanager.util;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BannerLayoutUtil {
  /**
   * Robust hotfix hook: when a loaded patch reports isSupported, the patched result replaces the
   * method body, so the method checks it first.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * These codes are mutable statics, not constants, so createLayoutParams matches whatever value
   * they hold at call time; reassigning one changes which placement a number selects.
   */
  public static int topLeftType = 1;
  public static int topCenterType = 2;
  public static int topRightType = 3;
  public static int bottomLeftType = 4;
  public static int bottomCenterType = 5;
  public static int bottomRightType = 6;
  public static int centerLeftType = 7;
  public static int centerRightType = 8;
  public static int centerType = 9;
  public static int fullWidthCenterType = 10;
  public static int fullWidthTopType = 11;
  public BannerLayoutUtil() {
  }
	
  /**
   * type must be non-null, because comparing the Integer with each int code unboxes it. Codes 1 to
   * 9 give a WRAP_CONTENT box in that corner or center; for example, 2 gives TOP|CENTER. Codes 10
   * and 11 stretch to MATCH_PARENT width, and any other code returns null.
   */
  public static FrameLayout.LayoutParams createLayoutParams(Integer type){
    PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true,
            "do(Integer)", new Class[]{Integer.class}, FrameLayout.LayoutParams.class);
    if (result.isSupported) {
      return (FrameLayout.LayoutParams) result.result;
    }
    FrameLayout.LayoutParams params = null;
    if(type== topLeftType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.TOP|Gravity.LEFT;
    }else if(type== topCenterType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.TOP|Gravity.CENTER;
    }else if(type== topRightType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.TOP|Gravity.RIGHT;
    }else if(type== bottomLeftType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM|Gravity.LEFT;
    }else if(type== bottomCenterType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM|Gravity.CENTER;
    }else if(type== bottomRightType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM|Gravity.RIGHT;
    }else if(type== centerLeftType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
    }else if(type== centerRightType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
    }else if(type== centerType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;
    }else if(type== fullWidthCenterType){
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;
    }else if(type== fullWidthTopType){
      // No gravity is set here, so the view falls back to FrameLayout's default placement at the
      // top start edge.
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }
    return params;
  }
}
