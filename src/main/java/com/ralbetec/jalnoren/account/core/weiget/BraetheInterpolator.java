package com.ralbetec.jalnoren.account.core.weiget;

import android.animation.TimeInterpolator;

public class BraetheInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        // Breathing curve: a sine rise over the first third, then a squared sine fall over the rest
        input *= 6;
        // Input is scaled to 0..6; the first segment covers 0..2, a sine rising from 0 to 1.
        if ((input >= 0) && (input < (6 * (1 - 0.6666666f)))) {
            float a = (float) 0.33333333;
            return  (float) (0.5+0.5*Math.sin(3.1416f/(a*6)*(input-a*6/2-0)));

        }else if(input>=(6* (1-0.6666666f))&&input<6){
            float b = 0.6666666f;
            return  (float) Math.pow((0.5+0.5*Math.sin(3.1416f/(b*6)*(input-2.6666667f*6/2-0))),2);

        }
        return 0;
    }
}
