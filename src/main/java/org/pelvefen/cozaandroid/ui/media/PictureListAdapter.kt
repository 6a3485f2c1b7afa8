/*
 * Feeds a RecyclerView grid of pictures. The first cell spans the full inner width at the main
 * gallery height. Later cells pair up into rows split 60/40, then 40/60, of the width left after
 * padding. Widths are computed once from the default display size in init, set on each cell's
 * layout params during binding, and then passed to Picasso so each image is resized and
 * center-cropped to exactly that cell. Clicks go to itemEventHandler, which must be assigned
 * before any item is tapped.
 */
package org.pelvefen.cozaandroid.ui.media

import android.content.Context
import android.graphics.Point
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import java.util.Random

import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.model.Picture

class PictureListAdapter(private val context: Context) : RecyclerView.Adapter<PictureListAdapter.Companion.ViewHolder>() {
    private val mRandom = Random()
    /**
     * Backing list in display order; addItems only appends, so existing positions never shift.
     */
    private val pictures = mutableListOf<Picture>()

    interface ItemEventHandler {
        fun onItemClick(picture: Picture)
    }

    companion object {
        class ViewHolder(itemView: View, parent: PictureListAdapter) : RecyclerView.ViewHolder(itemView) {
            val image: ImageView? = itemView.findViewById(R.id.item_image)
            val caption: TextView? = itemView.findViewById<TextView>(R.id.caption)
            val time: TextView? = itemView.findViewById<TextView>(R.id.time)

            init {
                itemView.setOnClickListener {
                    // adapterPosition indexes pictures directly because this adapter has no header
                    // row; itemEventHandler is lateinit, so a click before it is set throws.
                    parent.itemEventHandler.onItemClick(parent.pictures[adapterPosition])
                }
            }
        }
    }

    lateinit var currentItem: Picture
    lateinit var itemEventHandler: PictureListAdapter.ItemEventHandler
    val span = 2
    val sidePadding: Int
    val middlePadding: Int
    private val containerWidthFull: Int
    private val containerWidth: Int
    var largerSizeDrawn = false

    init {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.getDefaultDisplay()
        sidePadding = context.getResources().getDimension(R.dimen.padding_edge).toInt()
        middlePadding = context.getResources().getDimension(R.dimen.padding_middle).toInt()
        val padding = sidePadding * 2 + middlePadding
        val size = Point()
        display.getSize(size)
        // For example, with a 1080px width, 16px side padding and 8px middle padding,
        // containerWidthFull is 1048 for the lone first cell and containerWidth is 1040 for a
        // two-cell row, split 624 + 416.
        containerWidthFull = size.x - sidePadding * 2
        containerWidth = size.x - padding
    }

    override fun getItemCount(): Int {
        return pictures.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        if (position == 0) {
            holder!!.itemView.layoutParams.width = containerWidthFull
            holder.itemView.layoutParams.height = context.getResources().getDimension(R.dimen.gallery_main_height).toInt()
            (holder.itemView.getLayoutParams() as RecyclerView.LayoutParams).setMargins(sidePadding / 2, middlePadding / 2, sidePadding / 2, middlePadding / 2)
        } else {
            // Remaining items alternate between 60% and 40% widths per row
            when {
                // Rows follow a four-position cycle: 1 gets 60%, 2 gets 40%, 3 gets 40% and 4 gets
                // 60%, then 5 repeats 1. Each pair of cells therefore fills containerWidth, and
                // the wide cell swaps sides every row.
                position % 2 != 0 && (position + 1) % 4 != 0 -> {
                    holder!!.itemView.layoutParams.width = (containerWidth * 0.6).toInt()
                }
                (position - 1) % 2 != 0 && position % 4 != 0 -> {
                    holder!!.itemView.layoutParams.width = (containerWidth * 0.4).toInt()
                }
                position % 2 != 0 && (position + 1) % 4 == 0 -> {
                    holder!!.itemView.layoutParams.width = (containerWidth * 0.4).toInt()
                }
                else -> {
                    holder!!.itemView.layoutParams.width = (containerWidth * 0.6).toInt()
                }
            }
            holder.itemView.layoutParams.height = context.getResources().getDimension(R.dimen.gallery_default_height).toInt()
            (holder.itemView.getLayoutParams() as RecyclerView.LayoutParams).setMargins(sidePadding / 2, middlePadding / 2, sidePadding / 2, middlePadding / 2)
        }

        // Uses the width and height just written to the layout params, so the decoded bitmap
        // matches the cell size.
        loadImage(holder.image!!, pictures[position].mainUrl(), holder.itemView.layoutParams.width, holder.itemView.layoutParams.height)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.gallery_slider_item_picture, parent, false)
        return ViewHolder(view, this)
    }


    private fun loadImage(view: ImageView, uri: String, width:Int,height:Int) {
        Log.d("video uri", "Data fetched " + uri)
        Picasso.with(context).load(uri).resize(width, height).centerCrop().into(view)
    }

    /**
     * Skips pictures already held, judged by equality through contains, and appends the rest in
     * input order.
     */
    fun addItems(pictures: List<Picture>) {
        pictures.filter {
            !this.pictures.contains(it)
        }.forEach { this.pictures.add(it) }
    }

    protected val randomIntInRange: Int
        get() = mRandom.nextInt(1)

}
