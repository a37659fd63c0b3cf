/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxEditText (the engine's hidden text input for edit boxes).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {
    public Cocos2dxEditText(Context context) {
        super(context);
    }
}
