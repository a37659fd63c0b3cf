/*
 * The icon is a light gray 40x40 square set as the right compound drawable, and the other three
 * drawables are kept. Text changes and focus changes both recompute whether it shows. A tap
 * released inside it empties the field, and the resulting text change hides the icon.
 */
package com.ralbetec.jalnoren.account.jalnoren.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import com.superdo.magina.autolayout.widget.AutoEditText

/**
 * Input with a clear icon at its end: shown while focused and not empty; tapping it empties the
 * text (as the account plugin's ClearEditText does).
 */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AutoEditText(context, attrs), TextWatcher {
    private val clearDrawable = ColorDrawable(Color.LTGRAY).apply { setBounds(0, 0, 40, 40) }

    init {
        setClearIconVisible(false)
        // Setting another focus listener on this view replaces this one, and the icon then stops
        // following focus.
        setOnFocusChangeListener { _, hasFocus -> setClearIconVisible(hasFocus && length() > 0) }
        addTextChangedListener(this)
    }

    fun setClearIconVisible(visible: Boolean) {
        val d = compoundDrawables
        setCompoundDrawables(d[0], d[1], if (visible) clearDrawable else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Example: with width 500 and paddingRight 20, a release with x strictly between 440 and
        // 480 clears the text. Touch handling then goes on to the superclass either way.
        if (compoundDrawables[2] != null && event.action == MotionEvent.ACTION_UP &&
            event.x > width - paddingRight - clearDrawable.bounds.width() && event.x < width - paddingRight
        ) {
            setText("")
        }
        return super.onTouchEvent(event)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        setClearIconVisible(hasFocus() && s.isNotEmpty())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
