/*
 * Base for a command that pairs a list of text-field entries, each a Pair of two strings, with a
 * list of button labels. Subclasses implement click, which receives an index and a varargs of
 * texts. The lists come either from the two-list constructor or from the setters, and the varargs
 * setters wrap their arrays in fixed-size lists.
 */
package com.jalnoren.debug.command;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public abstract class EtAndBtnCommand extends BaseCommand {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<Pair<String, String>> editTextList;
    public List<String> buttonList;

    /**
     * Leaves both lists null until a setter is called.
     */
    public EtAndBtnCommand() {
    }

    public List<String> getButtonList() {
        return buttonList;
    }

    public List<Pair<String, String>> getEditTextList() {
        return editTextList;
    }

    public void setButtonList(List<String> buttonList) {
        this.buttonList = buttonList;
    }

    public void setEditTextList(List<Pair<String, String>> editTextList) {
        this.editTextList = editTextList;
    }

    public abstract void click(int index, String... texts);

    public EtAndBtnCommand(List<Pair<String, String>> editTextList, List<String> buttonList) {
        this.editTextList = editTextList;
        this.buttonList = buttonList;
    }

    /**
     * Arrays.asList gives a fixed-size view backed by the array, so add or remove on buttonList
     * throws UnsupportedOperationException, and later writes to the array show through.
     */
    public void setButtonList(String... buttons) {
        if (PatchProxy.proxy(new Object[]{buttons}, this, changeQuickRedirect, false, "setButtonList(String[])", new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        buttonList = Arrays.asList(buttons);
    }

    /**
     * Same as the String varargs setter: a fixed-size list backed by editTexts.
     */
    public void setEditTextList(Pair<String, String>... editTexts) {
        if (PatchProxy.proxy(new Object[]{editTexts}, this, changeQuickRedirect, false, "setEditTextList(Pair[])", new Class[]{Pair[].class}, Void.TYPE).isSupported) {
            return;
        }
        editTextList = Arrays.asList(editTexts);
    }

}
