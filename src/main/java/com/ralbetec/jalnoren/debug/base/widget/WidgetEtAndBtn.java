/*
 * Abstract widget that describes a set of text inputs, given as (key, hint) pairs, and a set of
 * button labels. Subclasses implement click. Both lists can be set as a List or as varargs, and
 * the varargs setters pass through a Robust PatchProxy check first.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

/**
 * 多行输入框和多按键
 */
public abstract class WidgetEtAndBtn extends BaseWidget {
    /**
     * Each Pair holds the key as first and the hint as second, as documented on the constructor.
     * It stays null after the no-argument constructor until a setter is called.
     */
    public List<Pair<String,String>> editTextList;
    public List<String> buttonList;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WidgetEtAndBtn(){}
    /**
     * @param editTextList List<Pair<key,  hint>>多行输入框
     * @param buttonList   List<String>按键文字
     */
    public WidgetEtAndBtn(@NonNull List<Pair<String, String>> editTextList, @NonNull List<String> buttonList) {
        this.editTextList = editTextList;
        this.buttonList = buttonList;
    }

    @NonNull
    public List<Pair<String, String>> getEditTextList() {
        return editTextList;
    }

    public void setEditTextList(@NonNull List<Pair<String, String>> editTextList) {
        this.editTextList = editTextList;
    }

    /**
     * 可变参数调用赋值：setEditTextList(new Pair<String,String>("key1","hint1"), new Pair<String,String>("key2","hint2"))
     */
    @SuppressWarnings("unchecked")
    public void setEditTextList(@NonNull Pair<String, String>... pairs) {
        if (PatchProxy.proxy(new Object[]{pairs}, this, changeQuickRedirect, false, "setEditTextList(Pair[])", new Class[]{Pair[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Arrays.asList returns a fixed-size view backed by the varargs array, so add or remove on
        // this list throws UnsupportedOperationException.
        editTextList = Arrays.asList(pairs);
    }

    @NonNull
    public List<String> getButtonList() {
        return buttonList;
    }

    public void setButtonList(@NonNull List<String> buttonList) {
        this.buttonList = buttonList;
    }

    public void setButtonList(@NonNull String... ary) {
        if (PatchProxy.proxy(new Object[]{ary}, this, changeQuickRedirect, false, "setButtonList(String[])", new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same fixed-size Arrays.asList view as the edit-text list, so button labels cannot be
        // appended later through this list.
        this.buttonList = Arrays.asList(ary);
    }

    public abstract void click(int i, String... strArr);
}
