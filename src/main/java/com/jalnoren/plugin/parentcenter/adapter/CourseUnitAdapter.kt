/*
 * Binds a mutable list of CourseBean into RecyclerView cards showing a title, a subject icon and a
 * remote image, and tracks one shared selected position. Each ViewHolder styles its title as
 * selected (bold, size 50, selectedColorId) or unselected (grey, size 40) once after posting, and
 * again on every changeView call from the ChangeItemViewHelper it stores in the item view's tag.
 * That helper also scales the card and fades a cover image on the selected card, and its
 * changePosition moves the selection and notifies the listener. Taps on a card that is not
 * selected go to onItemClick.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.CourseBean
import com.jalnoren.plugin.parentcenter.manager.CourseRoomResourcesManager
import com.jalnoren.plugin.parentcenter.widget.layoutmanager.ChangeItemViewHelper
import com.jalnoren.utils.LayoutUtil
import com.jalnoren.utils.UrlUtil
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import kotlinx.android.synthetic.main.item_course_unit.view.*

class CourseUnitAdapter(context: Context, var courseList: MutableList<CourseBean>, var selectedColorId: Int = R.color.color_course_0_2):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context = context
        set(mContext) {
            field = mContext
        }

    var itemClickListener: OnItemClickListener? = null

    var inflater: LayoutInflater? = LayoutInflater.from(context)

    // Shared by every holder and compared with adapterPosition, so starting at 0 makes the first
    // card the selected one.
    var selectedPosition: Int = 0

    override fun getItemCount():Int {
        return courseList.size
    }

    override fun onBindViewHolder(holder:RecyclerView.ViewHolder, position: Int) {
        val courseBean=courseList[position]
        holder.itemView.tv_title.text=courseBean.knowledge_name
        holder.itemView.icon_discipline.setBackgroundResource(CourseRoomResourcesManager.instance.getDisciplineIcon(courseBean.subject_id))
        // The URL is the UrlUtil resource base with courseBean.image appended, and the default
        // unit icon shows both while loading and on failure.
        ImageLoaderManager.getInstance().loadImage(holder.itemView.img_unit, UrlUtil.getUrl4ResourceUrl()+ courseBean.image,
                ImageLoadConfig.Builder().setAsBitmap(true).setPlaceHolderResId(R.mipmap.icon_default_unit).setErrorResId(R.mipmap.icon_default_unit).build())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The null root means the XML root's layout_ attributes are not resolved against the
        // parent.
        val view = inflater!!.inflate(R.layout.item_course_unit, null)
        return ViewHolder(view)
    }

    // Gives null for a null or out-of-range position instead of throwing.
    fun getCourseAt(position: Int?) : CourseBean? {
        if (position == null) {
            return null
        }
        if (position >= 0 && position < courseList.size) {
            return courseList[position]
        }

        return null
    }

     inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Caps the shrink at 25%, since scale never drops below 1 - 0.25.
         */
        var scaleFactor = 0.25f
        init {
            // Posting defers the styling until the view's message queue runs, when adapterPosition
            // is available. Because this runs in init, it styles only the holder's first position.
            itemView.tv_title.post(object :Runnable{
                override fun run() {
                    if (selectedPosition === adapterPosition) {
                        itemView.tv_title.paint.isFakeBoldText = true
                        itemView.tv_title.setTextColor(context.resources.getColor(selectedColorId))
                        LayoutUtil.initTs(itemView.tv_title, 50)
                    } else {
                        itemView.tv_title.paint.isFakeBoldText = false
                        itemView.tv_title.setTextColor(Color.parseColor("#999999"))
                        LayoutUtil.initTs(itemView.tv_title, 40)
                    }
                }
            })

            itemView.tag = object : ChangeItemViewHelper() {
                override fun changeView(xOffset: Float, topItemOffet: Int) {
                    // A pivot at the bottom centre keeps the card's bottom edge fixed as it
                    // shrinks.
                    itemView.rel_card.pivotX = itemView.rel_card.layoutParams.width.toFloat() / 2
                    itemView.rel_card.pivotY = itemView.rel_card.layoutParams.height.toFloat()

                    // Shrink the card the further it is scrolled, capped at topItemOffet
                    var scrollXAbs = Math.abs(xOffset)
                    // With topItemOffet 200, an xOffset of -100 gives 100 and scale 1 -
                    // 100/200*0.25 = 0.875. An offset of 300 is capped to 200, giving scale 0.75.
                    scrollXAbs = if ((scrollXAbs - topItemOffet) > 0) topItemOffet.toFloat() else scrollXAbs
                    val scale = 1f - scrollXAbs / topItemOffet * scaleFactor

                    itemView.rel_card.scaleX = scale
                    itemView.rel_card.scaleY = scale
                    if (selectedPosition === adapterPosition) {

                        // Restyles only when the bold state differs, so repeated scroll calls skip
                        // redundant text updates.
                        if (!itemView.tv_title.paint.isFakeBoldText) {
                            itemView.tv_title.paint.isFakeBoldText = true
                            itemView.tv_title.setTextColor(context.resources.getColor(selectedColorId))
                            LayoutUtil.initTs(itemView.tv_title, 50)
                        }
                        if (itemView.img_cover.visibility === View.GONE) {
                            itemView.img_cover.visibility = View.VISIBLE
                        }
                        // The cover fades as the card moves. Using the numbers above, 100/200
                        // gives alpha 0.5, and the cover is fully transparent at the cap.
                        itemView.img_cover.alpha = 1f - scrollXAbs / topItemOffet
                    } else {
                        if (itemView.tv_title.paint.isFakeBoldText) {
                            itemView.tv_title.paint.isFakeBoldText = false
                            itemView.tv_title.setTextColor(Color.parseColor("#999999"))
                            LayoutUtil.initTs(itemView.tv_title, 40)
                        }
                        if (itemView.img_cover.visibility === View.VISIBLE) {
                            itemView.img_cover.visibility = View.GONE
                        }
                    }

                }

                override fun changePosition() {
                    // Acts only on an actual change, so chanagePosition fires once per new
                    // selection. Other cards pick up the new styling on their next changeView
                    // call.
                    if (selectedPosition != adapterPosition) {
                        selectedPosition = adapterPosition

                        if (itemClickListener != null) {
                            itemClickListener!!.chanagePosition(selectedPosition)
                        }

                    }
                }
            }

            // Taps on the already selected card are ignored.
            itemView.setOnClickListener { view ->
                if (selectedPosition != adapterPosition) {
                    if (itemClickListener != null) {
                        itemClickListener!!.onItemClick(view, adapterPosition)
                    }
                }
            }
        }
    }

    // onItemClick reports taps on unselected cards, while chanagePosition reports a selection set
    // by the helper's changePosition.
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
        fun chanagePosition(position: Int)
    }
}
