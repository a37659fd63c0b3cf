/*
 * Limits an EditText to letters, digits, underscores and CJK ideographs through an InputFilter
 * installed at construction. As a TextWatcher, it cuts text longer than maxLen back to maxLen and
 * keeps the cursor in range.
 */
package com.jalnoren.plugin.account.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalnoren.utils.ToastUtil;

import java.util.regex.Pattern;

/**
 * 描述:宝宝昵称输入限制长度和过滤器
 */
public class BabyInfoMaxLengthWatcher implements TextWatcher {
    private int maxLen = 0;
    private EditText editText = null;

    /**
     * 构造器
     */
    public BabyInfoMaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
        init();
    }

    private void init() {
        // Replaces any filters already on the view. inputFilter is already set here because field
        // initializers run before the constructor body.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    private InputFilter inputFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Any disallowed character rejects the whole inserted chunk by returning "", so a
            // paste with one symbol inserts nothing; returning null keeps the input as typed.
            if (pattern.matcher(source).find()) {
                ToastUtil.showToastShort("只能输入汉字,英文，数字");
                return "";
            } else {
                return null;
            }
        }
    };


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();
        if (len > maxLen) {
            if (editText.isFocusable()) {
                ToastUtil.showToastShort("宝宝昵称不能超过8个字");
            }
            // The cursor end is read before setText replaces the text. E.g. maxLen 8 and 10 chars
            // with the cursor at 10 become 8 chars with the cursor clamped to 8.
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString().substring(0, maxLen);
            // The nested onTextChanged that setText fires sees at most maxLen chars, so it does
            // nothing.
            editText.setText(str);
            editable = editText.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
