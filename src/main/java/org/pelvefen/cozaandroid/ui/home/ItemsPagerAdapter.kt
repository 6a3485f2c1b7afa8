/*
 * Feeds a RecyclerView slider with one mixed list of Media items. Pictures show their main image
 * and caption with the play button hidden, and Videos show their thumbnail, caption and play
 * button, with each image loaded asynchronously by Picasso. setVideos and setPictures both add to
 * the same shared list and then redraw every row. A click on a row stores its position in
 * currentItemPos and hands the item to the listener, so setItemSelectionListener must be called
 * before the first click.
 */
package org.pelvefen.cozaandroid.ui.home

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

import org.pelvefen.cozaandroid.HomeFragment
import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.model.Media
import org.pelvefen.cozaandroid.data.model.Picture
import org.pelvefen.cozaandroid.data.model.Video

class ItemsPagerAdapter(private val context: Context) : RecyclerView.Adapter<ItemsPagerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.gallery_slider_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * Single backing list for both videos and pictures, in the order the setters added them;
     * getItemCount and the holders read it directly.
     */
    private var items = mutableListOf<Media>()
    override fun getItemCount(): Int {
        return items.size
    }

    private var itemSelectionListener: HomeFragment.ItemEventListener? = null
    /**
     * Stays -1 until a row has been clicked.
     */
    var currentItemPos = -1
        internal set

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = items[position]
        Log.d("adapter", "Data fetched " + item.type)

        if (item is Picture) {
            loadImage(holder.sliderImage, item.mainUrl)
            holder.captionView.text = item.caption
            holder.captionView.visibility = View.VISIBLE
            holder.playBtn.visibility = View.GONE
        } else if (item is Video) {
            loadImage(holder.sliderImage, item.thumbUrl)
            holder.playBtn.visibility = View.VISIBLE
            holder.captionView.text = item.caption
        }
    }

    private fun loadImage(view: ImageView, uri: String) {
        Log.d("video uri", "Data fetched $uri")
        Picasso.with(context)
                .load(uri)
                .into(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val sliderImage: ImageView = itemView.findViewById(R.id.slider_image)
        val captionView: TextView = itemView.findViewById(R.id.caption)
        val playBtn: ImageView = itemView.findViewById(R.id.play_btn)


        var excerpt: View? = null

        init {
            itemView.setOnClickListener {
                showDetails()
            }
        }

        fun showDetails() {
            // adapterPosition is read at click time, so it reflects the row's current place in
            // items rather than the position it was bound at.
            currentItemPos = adapterPosition
            // The !! throws if no listener was set, so setItemSelectionListener must come before
            // any click.
            itemSelectionListener!!.itemSelected(items[adapterPosition])

        }
    }



    fun setItemSelectionListener(itemSelectionListener: HomeFragment.ItemEventListener) {
        this.itemSelectionListener = itemSelectionListener
    }

    private var videos = listOf<Media>()
    fun getVideos(): List<Media> {
        return videos
    }

    fun setVideos(value: List<Media>) {
        videos = value
        // The casts below need items[0] to be a Video and value to be non-empty. The videos field
        // is already replaced even when the method returns early.
        if (items.size > 0) {
            // Same first video means the list is already shown; skip the refresh
            val media = items[0] as Video
            val currentVideo = value[0] as Video
            // Example: items [v1, v2] and value [v1, v3] return here, leaving items as [v1, v2]
            // and the screen unchanged.
            if (media == currentVideo) {
                return
            }
            // Clearing also removes any pictures added earlier, so only the new videos remain.
            items.clear()
        }
        items.addAll(value)
        notifyDataSetChanged()
    }

    private var pictures = listOf<Media>()
    fun getPictures(): List<Media> {
        return pictures
    }

    fun setPictures(value: List<Media>) {
        pictures = value
        // Appends without clearing, so calling this twice with the same list shows each picture
        // twice.
        items.addAll(value)
        notifyDataSetChanged()
    }

}
