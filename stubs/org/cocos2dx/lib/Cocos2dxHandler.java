/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxHandler of the Cocos2d-x engine: message 1 shows a dialog,
 * message 2 an edit box (the game's requests); here both become a plain AlertDialog.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Cocos2dxHandler extends Handler {
    public static final int HANDLER_SHOW_DIALOG = 1;
    public static final int HANDLER_SHOW_EDITBOX_DIALOG = 2;
    private final Context context;

    public Cocos2dxHandler(Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (msg.what == HANDLER_SHOW_DIALOG && msg.obj instanceof DialogMessage) {
            DialogMessage m = (DialogMessage) msg.obj;
            new AlertDialog.Builder(context).setTitle(m.titile).setMessage(m.message).setPositiveButton("Ok", null).show();
        } else if (msg.what == HANDLER_SHOW_EDITBOX_DIALOG && msg.obj instanceof EditBoxMessage) {
            EditBoxMessage m = (EditBoxMessage) msg.obj;
            // The content is shown as read-only text. Input mode, flags, return type and maximum
            // length go unused, and nothing is sent back to the game, unlike the engine's edit box
            // dialog.
            new AlertDialog.Builder(context).setTitle(m.title).setMessage(m.content).setPositiveButton("Ok", null).show();
        }
    }

    public static class DialogMessage {
        public String titile;
        public String message;

        public DialogMessage(String title, String message) {
            this.titile = title;
            this.message = message;
        }
    }

    public static class EditBoxMessage {
        public String title;
        public String content;
        public int inputMode;
        public int inputFlag;
        public int returnType;
        public int maxLength;

        public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
            this.title = title;
            this.content = content;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
        }
    }
}
