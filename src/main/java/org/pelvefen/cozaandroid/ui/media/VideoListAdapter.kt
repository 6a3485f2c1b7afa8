/*
 * Feeds a RecyclerView list of videos topped by one header row that describes currentItem, so
 * adapter position p shows videos[p-1] and the count is one more than the list size. Binding marks
 * the row whose id matches currentItem.id with a visible now-playing label and records its
 * position in currentPos. Other rows hide the label, which also clears it on recycled views. Both
 * currentItem and itemEventHandler are lateinit and must be set before binding and before clicks.
 */
package org.pelvefen.cozaandroid.ui.media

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
import org.pelvefen.cozaandroid.data.model.Video
import org.pelvefen.cozaandroid.util.DateUtil

class VideoListAdapter(private val context: Context) : RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {
    private val videos: MutableList<Video> = mutableListOf()

    interface ItemEventHandler {
        fun onItemClick(video: Video)
    }

    class ViewHolder(itemView: View, private val parent: VideoListAdapter) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView? = itemView.findViewById(R.id.item_image)
        val caption: TextView? = itemView.findViewById<TextView>(R.id.caption)
        val time: TextView? = itemView.findViewById<TextView>(R.id.time)
        val nowPlaying: TextView? = itemView.findViewById<TextView>(R.id.now_playing_item)

        init {
            itemView.setOnClickListener {
                triggerClickEvent()
            }
        }

        fun triggerClickEvent() {
            // Header clicks are ignored. For a list row, the position is shifted down by one to
            // skip the header before the video is handed to the handler.
            if (itemViewType == LIST_ITEM) {
                parent.itemEventHandler.onItemClick(parent.videos[adapterPosition-1])

                nowPlaying?.visibility = View.VISIBLE
                parent.currentPos = adapterPosition
            }
        }
    }

    /**
     * Stays -1 until a row is bound or clicked as the current video.
     */
    var currentPos = -1
    lateinit var currentItem: Video
    lateinit var itemEventHandler: VideoListAdapter.ItemEventHandler

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): VideoListAdapter.ViewHolder {
        val view = when(viewType) {
            LIST_HEADER -> LayoutInflater.from(context).inflate(R.layout.video_list_header, parent, false)
            else -> LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false)
        }
        return VideoListAdapter.ViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: VideoListAdapter.ViewHolder?, position: Int) {
        when(holder?.itemViewType) {
            LIST_HEADER -> {
                holder?.caption?.text = currentItem.caption
                holder?.time?.text = DateUtil.parseTime(currentItem.time)
            }
            else -> {
                // Position 0 is the header, so row 1 maps to videos[0].
                holder?.caption?.text = videos[position-1].caption

                loadImage(holder?.image, videos[position-1].thumbUrl)

                when(currentItem.id) {
                    videos[position-1].id -> {
                        holder?.nowPlaying?.visibility = View.VISIBLE
                        currentPos = position }
                    else -> holder?.nowPlaying?.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> LIST_HEADER
            else -> LIST_ITEM
        }
    }

    /**
     * Loads the image without resizing; a null ImageView is skipped.
     */
    private fun loadImage(view: ImageView?, uri: String) {
        Log.d("video uri", "Data fetched " + uri)
        if (view != null) {
            Picasso.with(context).load(uri).into(view)
        }
    }

    /**
     * Appends only videos not already present by equality, so existing rows keep their positions.
     */
    fun addItems(videos: List<Video>) {
        videos.filter {
            !this.videos.contains(it)
        }.forEach { this.videos.add(it) }
    }

    override fun getItemCount(): Int {
        return videos.size + 1
    }

    companion object {
        /**
         * View-type codes returned by getItemViewType; they only need to differ from each other.
         */
        val LIST_HEADER = 1092
        val LIST_ITEM = 2093
    }
}
