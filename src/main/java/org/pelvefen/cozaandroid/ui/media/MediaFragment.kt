/*
 * Shows a media screen that switches between a YouTube player with a video list and a staggered
 * picture grid. A presenter loads the data and calls back into onVideosLoaded, onPicturesLoaded
 * and the loader methods. The starting media and mode come from the arguments built by newInstance
 * and are read in onCreateView. onViewCreated then wires the layouts and listeners and requests
 * videos in video mode. Player state is shared through isInitialized and fragmentLive, which
 * lifecycle callbacks and mode switches update, so a video that becomes ready while the fragment
 * is not live is paused.
 */
package org.pelvefen.cozaandroid.ui.media

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.pierfrancescosoffritti.youtubeplayer.AbstractYouTubeListener
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView
import javax.inject.Inject
import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.model.Media
import org.pelvefen.cozaandroid.data.model.Picture
import org.pelvefen.cozaandroid.data.model.Video
import org.pelvefen.cozaandroid.ui.base.BaseFragment
import org.pelvefen.cozaandroid.ui.custom.AutofitRecyclerView
import org.parceler.Parcels

/**
 * The media fragment. This exists for the purpose of managing media related operations and states
 *
 */
class MediaFragment: BaseFragment(), MediaContract.View {
    /**
     * True from onResume until onPause, and cleared when switching to pictures; the player's
     * onReady reads it to decide whether to pause the freshly loaded video.
     */
    var fragmentLive = false

    companion object {
        val VIEW_TYPE_TAG = "org.pelvefen.cozaandroid.ui.media.VIEW_TYPE_TAG"
        val CURRENT_MEDIA = "org.pelvefen.cozaandroid.ui.media.CURRENT_MEDIA_ID"
        val MEDIA_TYPE_VIDEO = "org.pelvefen.cozaandroid.ui.media.MEDIA_TYPE_VIDEO"
        val MEDIA_TYPE_PICTURE = "org.pelvefen.cozaandroid.ui.media.MEDIA_TYPE_PICTURE"

        /**
         * The media is wrapped with Parceler, and type decides in onCreateView whether it is
         * unwrapped into currentPicture or currentVideo; any type other than MEDIA_TYPE_PICTURE
         * goes to currentVideo.
         */
        fun newInstance(media: Media?, type: String): Fragment {
            val bundle = Bundle()
            val frag = MediaFragment()
            bundle.putParcelable(CURRENT_MEDIA, Parcels.wrap(media))
            bundle.putString(VIEW_TYPE_TAG, type)

            frag.arguments = bundle


            return frag
        }
    }
    /**
     * Holds the current mode and is reassigned by displayPictures and displayVideos; a null value
     * (no arguments) makes the switch button go to videos.
     */
    var type: String? = null

    @Inject
    lateinit var presenter: MediaContract.Presenter

    @Inject
    lateinit var videoAdapter: VideoListAdapter
    @Inject
    lateinit var pictureAdapter: PictureListAdapter
    var currentVideo: Video? = null
    var currentPicture: Picture? = null
    var picDialogBuilder: PictureDialog? = null
    /**
     * Set only inside the player's onReady callback, so initVideo loads directly only after the
     * first initialization has finished.
     */
    var isInitialized = false

    /**
     * Picking a video makes it current and either loads it into the ready player or starts
     * initialization.
     */
    val itemSelectedListener = object : VideoListAdapter.ItemEventHandler {
        override fun onItemClick(video: Video) {
            currentVideo = video
            initVideo()
        }


    }

    /**
     * Each click refreshes the dialog's content, but the dialog is built and sized only on the
     * first click; later clicks just show it again.
     */
    val pictureItemSelectedListener = object : PictureListAdapter.ItemEventHandler{
        override fun onItemClick(picture: Picture) {

            picDialogBuilder?.initUi(picture)
            // The window is sized to the full display size captured in onViewCreated, shown, its
            // background cleared, and then given attributes with zero margins.
            if (picDialogBuilder?.mDialog == null){
                picDialogBuilder?.create()
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(picDialogBuilder?.mDialog?.window?.attributes)
                lp.width = size.x
                lp.height = size.y
                lp.horizontalMargin = 0f
                lp.verticalMargin = 0f
                picDialogBuilder?.mDialog?.window?.setLayout(size.x, size.y)
                picDialogBuilder?.mDialog?.show()
                picDialogBuilder?.mDialog?.window?.setBackgroundDrawable(null)
                picDialogBuilder?.mDialog?.window?.attributes = lp
            }else
            picDialogBuilder?.mDialog?.show()
        }
    }

    /**
     * Reassigns the adapter after each load; displayPictures only requests pictures while this
     * adapter is empty.
     */
    override fun onPicturesLoaded(pictures: List<Picture>) {
        pictureAdapter.addItems(pictures)
        requireView().findViewById<AutofitRecyclerView>(R.id.picture_list).apply {
            adapter = pictureAdapter
        }
    }

    /**
     * When no video is selected yet, the first loaded video becomes current, so this path expects
     * a non-empty list.
     */
    override fun onVideosLoaded(videos: List<Video>) {
        if (currentVideo == null)
            currentVideo = videos.get(0)

        initVideo()

        // The count before adding gives the start of the inserted range: if itemCount goes from 1
        // to 11, rows 1 to 10 are reported as inserted instead of attaching the adapter again.
        val size = videoAdapter.itemCount
        videoAdapter.addItems(videos)
        if (requireView().findViewById<AutofitRecyclerView>(R.id.video_list).adapter == null)
        requireView().findViewById<AutofitRecyclerView>(R.id.video_list).apply {
            adapter = videoAdapter
        }
        else videoAdapter.notifyItemRangeInserted(size, videoAdapter.itemCount - size)

    }

    /**
     * The first row takes two spans and every other row takes one.
     */
    private val spanLookUp = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            if (position == 0)
                return 2

            return 1
        }
    }

    // First item fills the row; after it, positions 2 and 3 of every four take 2 columns, the others 3
    private val spanLookUpStaggered = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Traced: 0 gives 5, 1 gives 3, 2 and 3 give 2, 4 and 5 give 3, 6 and 7 give 2, so
            // each five-column row after the first holds 3+2 or 2+3.
            var span = 3
            if (position == 0)
                span = 5
            else if ((position)%2 == 0 || (position + 1)%4 == 0) {
                if ((position - 1)%2 != 0 && position%4 != 0)
                    span = 2
                else if (position%2 != 0 && (position + 1)%4 == 0)
                    span = 2
            }

            Log.d("TAG....", "span >> {" + span + "}")
            return span
        }
    }

    /**
     * Filled with the display size in onViewCreated; stays zero until then.
     */
    val size = Point()


    /**
     * Requires currentVideo to be non-null. On a ready player it loads the video and refreshes row
     * 0 and the row at currentPos (skipped when it is -1), so the highlight follows the selection.
     */
    private fun initVideo(){
        videoAdapter.currentItem = currentVideo!!

        if (isInitialized) {
            requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).loadVideo(currentVideo!!.mainUrl, 0f)
            videoAdapter.notifyItemChanged(0)

            if (videoAdapter.currentPos != -1)
                videoAdapter.notifyItemChanged(videoAdapter.currentPos)
        }
        else {
            // The first call initializes the player; loading waits for onReady, which also flips
            // isInitialized.
            requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).initialize(object: AbstractYouTubeListener() {
                override fun onReady() {

                    requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).loadVideo(currentVideo!!.mainUrl, 0f)

                    // Prevents playback when the player becomes ready after onPause or while
                    // pictures are shown.
                    if (!fragmentLive)
                        requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).pauseVideo()

                    isInitialized = true
                }
            }, true)
        }

    }


    /**
     * connect and disconnect are paired with the visible lifecycle, so the presenter is attached
     * only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        presenter.connect()
    }

    override fun onStop() {
        super.onStop()
        presenter.disconnect()
    }

    /**
     * Pausing here and clearing fragmentLive keeps a later onReady from letting the video play in
     * the background.
     */
    override fun onPause() {
        requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).pauseVideo()
        fragmentLive = false
        super.onPause()
    }

    override fun onResume() {
        fragmentLive = true
        super.onResume()
    }

    override fun onDestroyView() {
        // Released while the view is still there; by onDestroy it is gone.
        view?.findViewById<YouTubePlayerView>(R.id.youtube_player_view)?.release()
        super.onDestroyView()
    }

    /**
     * Only the picture action uses the picture spinner; every other action shows the content
     * spinner.
     */
    override fun showLoader(action: String) {
        if (action == MediaPresenter.ACTION_GET_PICTURE)
            requireView().findViewById<ProgressBar>(R.id.picture_miniloader).visibility = View.VISIBLE
        else
            requireView().findViewById<ProgressBar>(R.id.content_miniloader).visibility = View.VISIBLE
    }

    override fun hideLoader(action: String) {
        if (action == MediaPresenter.ACTION_GET_PICTURE)
            requireView().findViewById<ProgressBar>(R.id.picture_miniloader).visibility = View.GONE
        else
            requireView().findViewById<ProgressBar>(R.id.content_miniloader).visibility = View.GONE
    }

    /**
     * Reads the mode and starting media, creates the picture dialog, and sets the picture click
     * handler; the video handler is set later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater!!.inflate(R.layout.fragment_media, container, false)

        if (arguments != null){
            type = arguments!!.getString(VIEW_TYPE_TAG)

            // Uses equals on the nullable type, so a missing tag is treated as video.
            if (type.equals(MEDIA_TYPE_PICTURE))
                currentPicture = Parcels.unwrap(arguments!!.getParcelable<Parcelable>(CURRENT_MEDIA))
            else
                currentVideo = Parcels.unwrap(arguments!!.getParcelable<Parcelable>(CURRENT_MEDIA))
        }

        picDialogBuilder = PictureDialog(requireContext())

        pictureAdapter.itemEventHandler = pictureItemSelectedListener
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as MediaPresenter).view = this
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val edgePadding = requireContext().resources.getDimension(R.dimen.padding_edge) * 2

        display.getSize(size)


        requireView().findViewById<AutofitRecyclerView>(R.id.video_list).manager.spanSizeLookup = spanLookUp
        // Half the display width minus padding on both edges, using integer division: a width of
        // 1080 with 32 of padding gives 1048/2 = 524.
        requireView().findViewById<AutofitRecyclerView>(R.id.video_list).columnWidth = ((size.x) - (edgePadding)).toInt()/2

        tintProgress(requireView().findViewById<ProgressBar>(R.id.content_miniloader))
        tintProgress(requireView().findViewById<ProgressBar>(R.id.picture_miniloader))


        // Toggles between the two modes based on type; any value other than MEDIA_TYPE_VIDEO
        // switches to videos.
        requireView().findViewById<FloatingActionButton>(R.id.type_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (type.equals(MEDIA_TYPE_VIDEO)) {
                    displayPictures()
                } else {
                    displayVideos()
                }
            }
        })



        videoAdapter.itemEventHandler = itemSelectedListener
        requireView().findViewById<AutofitRecyclerView>(R.id.picture_list).setManager(GridLayoutManager(requireContext(), 5))
        requireView().findViewById<AutofitRecyclerView>(R.id.picture_list).manager.spanSizeLookup = spanLookUpStaggered

        // In picture mode nothing is requested here; pictures are fetched only by displayPictures.
        if (type.equals(MEDIA_TYPE_VIDEO)) {
            presenter.getMediaVideos()
        }
    }

    /**
     * Pauses the player and clears fragmentLive so video stops while the picture overlay covers
     * it.
     */
    private fun displayPictures(){
        type = MEDIA_TYPE_PICTURE
        requireView().findViewById<FrameLayout>(R.id.picture_wrapper).visibility = View.VISIBLE
        requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).pauseVideo()

        fragmentLive = false
        // Fetches only once; later switches reuse the pictures already in the adapter.
        if (pictureAdapter.itemCount == 0)
            presenter.getMediaPictures()
        requireView().findViewById<FloatingActionButton>(R.id.type_switch).setImageDrawable(resources.getDrawable(R.mipmap.ic_video_fab))
    }

    /**
     * Sets fragmentLive before showing the list, so a player that becomes ready after this keeps
     * playing.
     */
    private fun displayVideos(){
        fragmentLive = true
        type = MEDIA_TYPE_VIDEO
        requireView().findViewById<FrameLayout>(R.id.picture_wrapper).visibility = View.GONE
        if (videoAdapter.itemCount == 1) //only call presenter if we don't have videos yet (the header is the one row)
            presenter.getMediaVideos()
        requireView().findViewById<FloatingActionButton>(R.id.type_switch).setImageDrawable(resources.getDrawable(R.mipmap.ic_fab))
    }
}
