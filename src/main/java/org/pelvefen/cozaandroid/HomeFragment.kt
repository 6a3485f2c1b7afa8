/*
 * Runs the home screen: a media slider, a short news feed and a radio widget, with the fragment
 * acting as the view side of the home presenter contract. When the view is created, it registers
 * itself with the presenter, sizes the feed columns from the screen width, attaches adapters and
 * listeners, and requests feeds and videos. The presenter connects in onStart and disconnects in
 * onStop. Its callbacks toggle loaders, update the radio widget and fill in the loaded data, each
 * fetching views through view!!, so they must arrive while the fragment's view exists. The
 * fragment is also the Picasso target that receives the slider bitmap.
 */
package org.pelvefen.cozaandroid

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.CardView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.yarolegovich.discretescrollview.DiscreteScrollView

import javax.inject.Inject

import org.pelvefen.cozaandroid.data.model.Media
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.data.model.Video
import org.pelvefen.cozaandroid.ui.MainActivity
import org.pelvefen.cozaandroid.ui.base.BaseFragment
import org.pelvefen.cozaandroid.ui.blog.DetailsActivity
import org.pelvefen.cozaandroid.ui.blog.FeedsAdapter
import org.pelvefen.cozaandroid.ui.custom.AutofitRecyclerView
import org.pelvefen.cozaandroid.ui.custom.EqualizerLayout
import org.pelvefen.cozaandroid.ui.home.HomeContract
import org.pelvefen.cozaandroid.ui.home.HomePresenter
import org.pelvefen.cozaandroid.ui.home.ItemsPagerAdapter
import org.pelvefen.cozaandroid.ui.home.MyScaleFadeTransformer
import org.parceler.Parcels

import timber.log.Timber

class HomeFragment : BaseFragment(), HomeContract.View, Target {

    @Inject
    lateinit var presenter: HomeContract.Presenter
    @Inject
    lateinit var sliderAdapter: ItemsPagerAdapter
    @Inject
    lateinit var feedsAdapter: FeedsAdapter
    /**
     * Holds the last title passed to nowPlaying, so pauseRadio and playRadio can restore the
     * widget text after showLoader has replaced it with the loading message.
     */
    private var nowPlaying: String? = null
    /**
     * Ignores which media was picked and always navigates to the media screen through
     * MainActivity.
     */
    private val itemSelectedListener = object : ItemEventListener {
        override fun itemSelected(media: Media) {
            (activity as MainActivity).goToMedia()
        }
    }
    /**
     * Opens DetailsActivity with the chosen news wrapped by Parceler under the CURRENT_NEWS key.
     */
    private val feedItemSelectedListener = object : org.pelvefen.cozaandroid.ui.blog.ItemEventListener {
        override fun itemSelected(news: News) {
            val intent = Intent(context, DetailsActivity::class.java)
            intent.putExtra(DetailsActivity.CURRENT_NEWS, Parcels.wrap(news))
            activity!!.startActivity(intent)
        }
    }

    /**
     * Selection callback handed to the slider adapter.
     */
    interface ItemEventListener {
        fun itemSelected(media: Media)
    }

    override fun onNewsLoaded(news: List<News>) {
        // Looks at no more than the first four entries, indices 0 to 3, and adds only those the
        // adapter does not already contain by equals. For example, a list of ten new items adds
        // four, and calling again with the same list adds none.
        for (i in 0 until news.size) {
            if (!feedsAdapter.items.contains(news[i])) {
                feedsAdapter.items.add(news[i])
            }

            if (i == 3)
                break
        }
        // Reattaches the adapter on every load, then notifies it and makes the list fully opaque.
        view!!.findViewById<AutofitRecyclerView>(R.id.post_list).adapter = feedsAdapter
        feedsAdapter.notifyDataSetChanged()
        view!!.findViewById<AutofitRecyclerView>(R.id.post_list).alpha = 1.0f
    }

    override fun pauseRadio() {
        // Switches the button to the play icon and stops the equalizer; the title text is restored
        // only if one has been received.
        view!!.findViewById<ImageView>(R.id.action_btn).setImageDrawable(context!!.resources.getDrawable(R.mipmap.play_btn))
        view!!.findViewById<EqualizerLayout>(R.id.radio_equlaizer).stopAnimation()
        nowPlaying?.let {
            view!!.findViewById<TextView>(R.id.now_playing).text = getString(R.string.radio_widget_placeholder, nowPlaying)
        }
    }

    override fun playRadio(played: Long, duration: Long?) {
        view!!.findViewById<ImageView>(R.id.action_btn).setImageDrawable(context!!.resources.getDrawable(R.mipmap.pause_btn))

        nowPlaying?.let {
            view!!.findViewById<TextView>(R.id.now_playing).text = getString(R.string.radio_widget_placeholder, nowPlaying)
        }

        // The equalizer animates only when a duration is known, starting from the played position.
        duration?.let {
            view!!.findViewById<EqualizerLayout>(R.id.radio_equlaizer).startAnimation(played, duration)
        }
    }

    override fun nowPlaying(title: String) {
        nowPlaying = title
        view!!.findViewById<TextView>(R.id.now_playing).text = getString(R.string.radio_widget_placeholder, nowPlaying)
    }

    override fun hideLoader(action: String) {
        // The action string picks the loader; any action other than media or initial radio is
        // treated as the posts loader.
        if(action == HomePresenter.ACTION_GET_MEDIA){
            view!!.findViewById<ProgressBar>(R.id.slider_miniloader).visibility = View.GONE
        } else if(action == HomePresenter.ACTION_GET_INIT_RADIO){
            view!!.findViewById<ProgressBar>(R.id.radio_miniloader).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.action_btn).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ProgressBar>(R.id.post_miniloader).visibility = View.GONE
        }
    }

    override fun showLoader(action: String) {
        if(action == HomePresenter.ACTION_GET_MEDIA){
            view!!.findViewById<ProgressBar>(R.id.slider_miniloader).visibility = View.VISIBLE
        } else if(action == HomePresenter.ACTION_GET_INIT_RADIO){
            // Hides the play button while the radio initialises and shows the loading text until a
            // title arrives.
            view!!.findViewById<ProgressBar>(R.id.radio_miniloader).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.action_btn).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.now_playing).text = getString(R.string.radio_loading)
        } else {
            view!!.findViewById<ProgressBar>(R.id.post_miniloader).visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as HomePresenter).view = this
        val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val padding = context!!.resources.getDimension(R.dimen.content_padding) * 2 + context!!.resources.getDimension(R.dimen.padding_edge) * 2
        val size = Point()
        display.getSize(size)
        // For example, a 1080 px wide display with a 16 px content padding and an 8 px edge
        // padding gives 1080 − 48 = 1032, so each column is 516 px.
        val totalWidth: Int = (size.x - padding).toInt()

        // Two columns share the screen width left after the paddings
        this.view!!.findViewById<AutofitRecyclerView>(R.id.post_list).setColumnWidth((totalWidth / 2))
        this.view!!.findViewById<LinearLayout>(R.id.radio_widget).setOnClickListener {
            // Taps are ignored while the radio loader is visible, that is, between showLoader and
            // hideLoader for the initial radio action.
            if (this.view!!.findViewById<ProgressBar>(R.id.radio_miniloader).visibility != View.VISIBLE) {
                presenter.playRadio()
            }
        }

        // Slider items take 400 ms to transition, and items away from the centre are scaled down
        // to 96%.
        this.view!!.findViewById<DiscreteScrollView>(R.id.gallery_slider).setItemTransitionTimeMillis(400)
        this.view!!.findViewById<DiscreteScrollView>(R.id.gallery_slider)
                .setItemTransformer(MyScaleFadeTransformer.Builder()
                        .setMinScale(0.96f)
                        .build())

        // Listeners are set before the adapters are attached, so the first items shown already
        // respond to taps.
        sliderAdapter.setItemSelectionListener(itemSelectedListener)
        feedsAdapter.setItemSelectionListener(feedItemSelectedListener)

        this.view!!.findViewById<DiscreteScrollView>(R.id.gallery_slider).adapter = sliderAdapter
        tintProgress(this.view!!.findViewById<ProgressBar>(R.id.post_miniloader))
        presenter.getFeeds()

        tintProgress(this.view!!.findViewById<ProgressBar>(R.id.radio_miniloader))
        tintProgress(this.view!!.findViewById<ProgressBar>(R.id.slider_miniloader))
        presenter.getVideos()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the disconnect in onStop, so the presenter stays connected only while the
        // fragment is started.
        presenter.connect()
    }

    override fun onStop() {
        super.onStop()
        presenter.disconnect()
    }


    override fun onPicturesLoaded(media: List<Media>) {
        Log.d("images", "Data fetched " + media.size)
        Timber.d("Data fetched " + media.size)
    }

    override fun onVideosLoaded(media: List<Media>) {
        Log.d("videosss", "Data fetched " + media.size)
        Timber.d("Data fetched " + media.size)
        // Uses only the first element and treats it as a Video; an empty list throws an index
        // exception, and any other Media type throws a cast exception.
        view!!.findViewById<TextView>(R.id.slider_caption).text = (media[0] as Video).caption

        val picasso = Picasso.with(context)
        // Delivers the thumbnail to this fragment as the target, with the launcher icon as the
        // placeholder and error image; the result arrives in onBitmapLoaded.
        picasso.load((media[0] as Video).thumbUrl)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(this)
        // Tapping the slider card leads to the same media screen as selecting a slider item.
        view!!.findViewById<CardView>(R.id.item_image1_wr).setOnClickListener {
            (activity as MainActivity).goToMedia()
        }
    }

    override fun onError(action: String) {
        TODO("not implemented")
    }

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        // If the view has already gone, the exception thrown by view!! is caught here and printed
        // instead of crashing.
        try {
            view!!.findViewById<ImageView>(R.id.slider_image)?.setImageBitmap(bitmap)

        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    override fun onBitmapFailed(errorDrawable: Drawable) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable) {

    }

}
