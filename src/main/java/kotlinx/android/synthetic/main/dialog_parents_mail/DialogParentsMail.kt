// Stands in for the kotlin-android-extensions synthetic accessors of layout dialog_parents_mail.
package kotlinx.android.synthetic.main.dialog_parents_mail

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R

/**
 * recy_mail and lin_no_data are separate views. Which one shows for an empty list is up to the
 * caller; these only fetch them afresh on each read.
 */
val Dialog.recy_mail: RecyclerView get() = findViewById<RecyclerView>(R.id.recy_mail)
val Dialog.lin_no_data: View get() = findViewById<View>(R.id.lin_no_data)
val Dialog.tv_mail_num: TextView get() = findViewById<TextView>(R.id.tv_mail_num)
val Dialog.lay: View get() = findViewById<View>(R.id.lay)
val Dialog.rel_mail_content: View get() = findViewById<View>(R.id.rel_mail_content)
