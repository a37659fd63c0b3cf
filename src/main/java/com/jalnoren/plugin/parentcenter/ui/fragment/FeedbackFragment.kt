/*
 * Collects the trimmed feedback text and contact from the layout. If the text is not empty, it
 * sends them to the manager server on an IO thread, together with the device id, user phone,
 * model, app name and version, OS release and a local timestamp. The reply is handled on the main
 * thread: success shows a thank-you toast and closes the page through the listener set with
 * setMListener. A refused reply and an error both show the same retry toast and keep the page
 * open.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.jalnoren.app.App
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.api.PCManage
import com.jalnoren.plugin.parentcenter.interfaces.RemoveFullScreenFragmentListener
import com.jalnoren.plugin.parentcenter.util.CommonUtil
import com.jalnoren.plugins.pao.ParentCenterPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UrlUtil
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The feedback form of the help screen: the parent's description and contact go to the
 * parent-center server (submitFeedback) with the device and app data; the page closes itself
 * through the listener once the server took it.
 */
class FeedbackFragment : Fragment() {

    companion object {
        /** Path of the feedback endpoint under the manager base URL. */
        const val FEEDBACK_PATH = "Feedback/submitFeedback"
    }

    /**
     * Optional; without it a successful submit only shows the toast and the page stays.
     */
    private var mListener: RemoveFullScreenFragmentListener? = null

    fun setMListener(listener: RemoveFullScreenFragmentListener) {
        mListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_feedback, container, false)
        // Both fields are read at tap time, so the current text is sent.
        view.findViewById<View>(R.id.tv_feedback_submit).setOnClickListener {
            submit(
                view.findViewById<EditText>(R.id.et_feedback_content).text.toString().trim(),
                view.findViewById<EditText>(R.id.et_feedback_contact).text.toString().trim()
            )
        }
        return view
    }

    private fun submit(content: String, contact: String) {
        // Whitespace-only text is already trimmed to empty and is rejected here; the contact may
        // be empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShort("请填写反馈内容")
            return
        }
        val app = App.get()
        // Arguments follow the service's positional order. Null system values become empty
        // strings, the sixth field is always empty, and the time is the device clock in the
        // yyyy-MM-dd HH:mm:ss pattern.
        PCManage.get().submitFeedback(
            UrlUtil.getURL4JalnorenManager() + FEEDBACK_PATH,
            Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            ParentCenterPao.getUserPhone(),
            Build.MODEL ?: "",
            contact,
            "",
            content,
            ApkUtil.getAppName(),
            CommonUtil.getVerName(app.packageName),
            Build.VERSION.RELEASE ?: "",
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseRespBean<*>> {
                override fun onCompleted() {}

                // A network or parsing error gets the same toast as a refused reply.
                override fun onError(e: Throwable) {
                    ToastUtil.toastShort("提交失败，请稍后再试")
                }

                override fun onNext(bean: BaseRespBean<*>) {
                    if (bean.isSuccess) {
                        ToastUtil.toastShort("感谢您的反馈")
                        // The listener's close callback is what removes the page; without a
                        // listener the form stays filled in.
                        mListener?.closeCourseIntroduce(this@FeedbackFragment)
                    } else {
                        ToastUtil.toastShort("提交失败，请稍后再试")
                    }
                }
            })
    }
}
