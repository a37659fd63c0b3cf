/*
 * Builds a rounded input row from an inflated layout holding an icon, a ClearEditText and an
 * optional right-hand action, all set once from XML attributes at construction. The cii_function
 * attribute chooses the action: nothing, the verification-code view or the forget text. Afterwards
 * callers attach click handlers through setVerifyCodeClickAction or setForgetSecretClickAction,
 * and read or write the field through the accessors. Each accessor looks up its child view by id
 * on every call, so it depends on the layout inflated in the init block.
 */
package com.ralbetec.jalnoren.account.jalnoren.widget

import android.content.Context
import android.graphics.Paint
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralbetec.jalnoren.account.jalnoren.R
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoFrameLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 *通用输入模块（手机号，验证码，密码）
 */
class CommonInputItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /*******************************************************init********************************************************/
    init {
        // Inflation must come first, because the attribute pass below finds iv, et and the
        // right-side views by id, and they exist only once this layout is attached to this view.
        View.inflate(context, R.layout.account_item_common_input, this)
        ShapeBuilder.create().radius(30f).solid(R.color.account_common_input_item_bg).build(this)
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonInputItem, 0, 0)
        array?.apply {
            //图标
            val iconSrc = getDrawable(R.styleable.CommonInputItem_cii_icon_src)
            val iconWidth = getFloat(R.styleable.CommonInputItem_cii_icon_width, 60f)
            val iconHeight = getFloat(R.styleable.CommonInputItem_cii_icon_height, 60f)

            //输入框提示语
            val hint = getString(R.styleable.CommonInputItem_cii_et_hint)
            //最大字符限制
            val maxLength = getInt(R.styleable.CommonInputItem_cii_et_max_lingth, -1)


            //功能类型
            val function = getInt(R.styleable.CommonInputItem_cii_function, 0)

            val iv: ImageView = findViewById(R.id.iv)
            iv.setImageDrawable(iconSrc)
            LayoutUtil.adapterView4FL(iv, iconWidth, iconHeight)


            val et: ClearEditText = findViewById(R.id.et)
            et.hint = hint
            if (maxLength != -1) {
                // This replaces whatever filters the layout gave the field, and a later
                // setEtFilters call replaces this cap in turn.
                et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            }
            LayoutUtil.setViewPadding(et, 0f, 0f, 23f, 0f)

            // Values other than 0, 1 and 2 go to the empty else branch, so, as with NONE, nothing
            // here changes the right-side views.
            when(function) {
                FunctionType.NONE -> {

                }

                FunctionType.VERIFY_CODE -> {
                    val rightFl:AutoFrameLayout = findViewById(R.id.rightFl)
                    rightFl.visibility = View.VISIBLE

                    val verificationCodeTv: VerificationCodeView  = findViewById(R.id.verificationCodeTv)
                    verificationCodeTv.visibility = View.VISIBLE
                    LayoutUtil.setViewPadding(verificationCodeTv, 0f, 0f, 34f, 0f)

                    //添加下划线
                    verificationCodeTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                }

                FunctionType.FORGET_SECRET -> {
                    val rightFl:AutoFrameLayout = findViewById(R.id.rightFl)
                    rightFl.visibility = View.VISIBLE

                    val forgetTv: AutoTextView = findViewById(R.id.forgetTv)
                    forgetTv.visibility = View.VISIBLE
                    LayoutUtil.setViewPadding(forgetTv, 0f, 0f, 34f, 0f)

                    //添加下划线
                    forgetTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                }

                else -> {
                }
            }

            // The typed array is recycled only after every attribute has been read, since it must
            // not be read after recycling.
            recycle()
        }
    }

    /**
     * 设置验证码按钮的监听事件
     */
    fun setVerifyCodeClickAction(checkAction: () -> Boolean, succeedAction: () -> Unit) {
        val verificationCodeTv: VerificationCodeView  = findViewById(R.id.verificationCodeTv)
        verificationCodeTv.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                // checkAction acts as a gate, for example CheckUtils.checkPhone on the phone
                // field. When it returns false, nothing else in this handler runs.
                val result = checkAction()
                if (result) {
                    // succeedAction runs only when mIsFinish is true, but start() below is called
                    // after every passed check, whatever mIsFinish holds.
                    if (verificationCodeTv.mIsFinish) {
                        succeedAction()
                    }
                    verificationCodeTv.start()
                }
            }
        })
    }

    /**
     * 设置忘记密码按钮的监听事件
     */
    fun setForgetSecretClickAction(action: () -> Unit) {
        val forgetTv: AutoTextView = findViewById(R.id.forgetTv)
        forgetTv.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                action()
            }
        })
    }

    /**
     * 设置EditText的输入过滤条件
     */
    fun setEtFilters(array: Array<InputFilter>) {
        val et: ClearEditText = findViewById(R.id.et)
        et.filters = array
    }

    /**
     * 获取EditText实例
     */
    fun getEditText(): ClearEditText {
        val et: ClearEditText = findViewById(R.id.et)
        return et
    }

    /**
     * 获取输入框的值
     */
    fun getInputContent() : String {
        val et:ClearEditText = findViewById(R.id.et)
        // Leading and trailing whitespace is trimmed, so input made only of spaces comes back as
        // an empty string and the emptiness checks treat it as empty.
        return et.text.toString().trim()
    }

    fun setInputContent(charSequence: CharSequence?) {
        val et:ClearEditText = findViewById(R.id.et)
        et.setText(charSequence)
    }

    fun setTextAndSelection(charSequence: CharSequence) {
        val editText: ClearEditText? = findViewById(R.id.et)
        editText?.run {
            setText(charSequence)
            // Moves the cursor to the end of the text just set. The safe call skips both steps if
            // no view with id et is found.
            setSelection(text.length)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    /*******************************************************type********************************************************/
    @Retention(AnnotationRetention.SOURCE)
    annotation class FunctionType {
        companion object {
            /**
             * These constants must equal the integers the cii_function attribute supplies, because
             * init compares them directly in its when.
             */
            const val NONE = 0
            const val VERIFY_CODE = 1
            const val FORGET_SECRET = 2
        }
    }
}
