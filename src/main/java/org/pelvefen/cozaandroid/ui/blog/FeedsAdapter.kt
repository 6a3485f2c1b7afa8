/*
 * Fills RecyclerView rows with News items, picking the row layout from the type string given at
 * construction, not from RecyclerView's viewType. Callers fill the public items list, and each
 * bound row shows the item's thumbnail (loaded with Picasso), its title and a time formatted by
 * DateUtil. Tapping a row records its position in currentItemPos and passes the News to the
 * listener registered through setItemSelectionListener. That listener is dereferenced with !!, so
 * it must be set before the first tap.
 */
package org.pelvefen.cozaandroid.ui.blog

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.util.DateUtil

class FeedsAdapter(private val context: Context, private val type: String) :
        RecyclerView.Adapter<FeedsAdapter.ViewHolder>() {

    /**
     * Only VIEW_TYPE_BLOG is ever compared, so any other type string, not just VIEW_TYPE_PREVIEW,
     * gets the home layout and preview behaviour.
     */
    companion object {
        val VIEW_TYPE_BLOG = "org.pelvefen.cozaandroid.ui.blog.VIEW_TYPE_BLOG"
        val VIEW_TYPE_PREVIEW = "org.pelvefen.cozaandroid.ui.blog.VIEW_TYPE_PREVIEW"
    }

    /**
     * getItemCount reads this list directly and nothing here calls notify methods, so a caller
     * that changes it must notify the adapter itself.
     */
    var items: MutableList<News> = ArrayList()
    private var itemSelectionListener: ItemEventListener? = null
    /**
     * Stays -1 until the first tap, and only showDetails writes it.
     */
    var currentItemPos: Int = -1
        internal set
    /**
     * Zero or less leaves the image height from the layout. Only blog rows use it.
     */
    var columnWidth: Int = 0
        set(value) {
            field = value
        }

    /**
     * viewType is ignored. Every row of one adapter uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (type == VIEW_TYPE_BLOG) {
            val view = LayoutInflater.from(context).inflate(R.layout.feeds_list_item_blog, parent, false)
            return ViewHolder(view)
        }

        val view = LayoutInflater.from(context).inflate(R.layout.feeds_list_item_home, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val news = items[position]

        Log.d("adapter", "Data fetched " + news.title)

        // A row is treated as having no thumbnail only when thumbUrl is the empty string.
        if (!news.thumbUrl.isEmpty()) {
            // A reused row may have had its image hidden for an item without a thumbnail.
            holder.sliderImage.visibility = View.VISIBLE
            loadImage(holder.sliderImage, news.thumbUrl)

            // Sets the image height equal to the column width, so a columnWidth of 320 gives a
            // 320-pixel-high image.
            if (type == VIEW_TYPE_BLOG && columnWidth > 0) {
                val lp: ViewGroup.LayoutParams = holder.sliderImage.layoutParams
                lp.height = columnWidth
                holder.sliderImage.layoutParams = lp
            }
        } else {
            // Blog rows drop the image entirely. Preview rows keep it and instead paint the
            // overlay, which must exist in the home layout because of the !!.
            if (type == VIEW_TYPE_BLOG)
                holder.sliderImage.visibility = View.GONE
            else
                holder.overlay!!.setBackgroundColor(context.resources.getColor(R.color.feed_bg))
        }

        holder.captionView.text = news.title
        holder.date.text = DateUtil.parseTime(news.time)
    }

    private fun loadImage(view: ImageView, uri: String) {
        Log.d("video uri", "Data fetched $uri")
        Picasso.with(context).load(uri)
                .into(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sliderImage: ImageView = itemView.findViewById(R.id.feed_image)
        val captionView: TextView = itemView.findViewById(R.id.feed_title)
        val overlay: View? = itemView.findViewById(R.id.overlay)
        val date: TextView = itemView.findViewById(R.id.feed_date)

        init {
            itemView.setOnClickListener { showDetails() }
        }

        fun showDetails() {
            // The position is stored before the listener runs, so the listener can already read
            // currentItemPos.
            currentItemPos = adapterPosition
            itemSelectionListener!!.itemSelected(items[adapterPosition])
        }
    }

    fun setItemSelectionListener(itemSelectionListener: ItemEventListener) {
        this.itemSelectionListener = itemSelectionListener
    }
}
