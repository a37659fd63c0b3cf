/*
 * Restricts an EditText to allowed characters and a maximum length. The constructor swaps in a
 * filter that rejects disallowed insertions. The caller must still register this watcher on the
 * field, after which it truncates text that is too long and restores the caret.
 */
package com.jalnoren.plugin.parentcenter.base;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalnoren.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 限制输入长度和特殊字符的监听
 */

public class MaxLengthWatcher implements TextWatcher {
    private int maxLength = 0;
    private EditText editText = null;


    private InputFilter inputFilter = new InputFilter() {
        // Matches any character that is not an ASCII letter, digit, underscore or in the range
        // U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            // A single disallowed character rejects the whole inserted chunk, so pasting "ab!"
            // inserts nothing. Deletions have an empty source, find no match and pass.
            if (!matcher.find()) {
                return null;
            }
            ToastUtil.showToastShort("只能输入汉字,英文，数字");
            return "";
        }
    };


    public MaxLengthWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
        applyInputFilter();


    }

    /**
     * 禁止输入特殊字符
     */
    private void applyInputFilter() {
        // setFilters replaces the whole array, so any filters set earlier on the field are
        // dropped.
        editText.setFilters(new InputFilter[]{inputFilter});
    }




    //字符改变之前
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    //字符改变时
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        int len = editable.length();
        if (len > maxLength) {

            if (editText.isFocusable()) {
                ToastUtil.showToastShort("宝宝昵称不能超过8个字");
            }


            int selEndIndex = Selection.getSelectionEnd(editable);
            // With maxLength 8 and a ninth character typed at the end, the text is cut to 8 and
            // the caret end, 9, is clamped to 8 below. setText fires this method again, but the
            // length then equals maxLength, so it stops.
            String fixStr = editable.toString().substring(0, maxLength);
            editText.setText(fixStr);
            editable = editText.getText();


            //New length
            int newLen = editable.length();
            //防止溢出
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);

        }
    }

    //字符改变之后
    @Override
    public void afterTextChanged(Editable s) {

    }

}
