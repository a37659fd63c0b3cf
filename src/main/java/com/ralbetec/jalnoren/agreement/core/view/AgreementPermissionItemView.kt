/*
 * A RelativeLayout that inflates its row layout as soon as it is built, then fills an icon, a
 * title and a description from an Android permission name. Every constructor calls initView, so
 * the child views exist before any lookup. getCachedView keeps findViewById results by id until
 * clearViewCache empties the map. showPermissionInfo does not use that cache and looks its three
 * views up directly each time.
 */
package com.ralbetec.jalnoren.agreement.core.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.R

/**
 *<pre>
 * @desc 权限描述View
 *  隐私弹框的权限描述View
 *<pre>
 */
class AgreementPermissionItemView : RelativeLayout {
    /**
     * Created lazily on the first getCachedView call, so null only means no lookup has happened
     * yet.
     */
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // Passing this as the root attaches the inflated children under this view, which is what
        // lets findViewById on this view reach them.
        inflate(context, R.layout.agreement_permission_item, this)
    }

    /**
     * 根据ViewId获取view, 如果没有则调用findViewById
     *
     * @param viewId viewId
     * @return 获取到的View
     */
    fun getCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A missing key and a stored null both read as null here, so an id that was not found is
        // searched again on every call.
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * 清除View的缓存
     */
    fun clearViewCache() {
        // Copied to a local so the null check can smart-cast, because the field is a mutable var.
        val cache = viewCache
        if (cache != null) {
            cache.clear()
        }
    }

    /**
     * 设置权限描述
     * @param permissionType 权限类型
     */
    fun showPermissionInfo(permissionType: String) {
        val ivIcon = findViewById<ImageView>(R.id.iv_icon)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvDes = findViewById<TextView>(R.id.tv_des)
        // Matching uses exact permission strings, and both storage permissions share one row. Any
        // other value falls into the empty else, so the views keep whatever they already show.
        when (permissionType) {
            Manifest.permission.READ_PHONE_STATE -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_phone)
                tvTitle.text = "电话权限"
                tvDes.text = "用于确认您的身份，以方便我们为您提供一致的服务。"
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_sd)
                tvTitle.text = "储存权限"
                tvDes.text = "用于储存您在产品使用过程中产生的数据。"
            }
            Manifest.permission.RECORD_AUDIO -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_audio)
                tvTitle.text = "录音权限"
                tvDes.text = "如您使用互动对话功能，我们会请求您的录音权限。"
            }
            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                ivIcon.setImageResource(R.mipmap.agreement_permission_icon_local)
                tvTitle.text = "位置权限"
                tvDes.text = "用于进行个性化推荐、促销活动服务。"
            }
            else -> {

            }
        }
    }

}
