/*
 * Links a MediaBrowserCompat connection to IradioService with abstract UI hooks that a subclass
 * implements. connectRadio starts the connection. onConnected then subscribes to the browser root,
 * attaches a MediaControllerCompat to the activity and registers controllerCallback on it. When
 * children load, the current metadata and playback state are read once; later changes arrive
 * through controllerCallback. reflectStateChange maps each state to playRadio, showLoader or
 * pauseRadio and stores it in state, which the zero-argument playRadio reads to choose between
 * pause and play. disconnectRadio undoes the registration, the subscription and the connection.
 */
package org.pelvefen.cozaandroid.ui.radio

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.os.RemoteException
import android.support.v4.app.FragmentActivity
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

import org.pelvefen.cozaandroid.data.model.Media
import org.pelvefen.cozaandroid.data.player.IradioService

abstract class RadioUiController(val context : Context) {

  /**
   * The last state handed to reflectStateChange. Until the first one arrives it is null, which
   * playRadio treats as not playing.
   */
  var state : PlaybackStateCompat? = null


  /**
   * Set to the browser root on the first connection and then kept, so later reconnects subscribe
   * to the same id. disconnectRadio unsubscribes only once it is set.
   */
  private var mMediaId : String? = null
  /**
   * Empty until the first load, which makes both playRadio and playRadioIfNecessary return without
   * doing anything.
   */
  var children: List<MediaBrowserCompat.MediaItem> = ArrayList<MediaBrowserCompat.MediaItem>()


  /**
   * Filled by onMetadataChanged or playRadioIfNecessary. It is the source of the duration and
   * start time used in reflectStateChange.
   */
  private var currentMetaData : MediaMetadataCompat? = null;

  // Updates the UI when the metadata or the playback state changes
  val controllerCallback = object : MediaControllerCompat.Callback() {



    // Null metadata is ignored and the previous value is kept. A missing title or artist becomes
    // an empty string.
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
      Log.d("HomePresenter", "MediaMetadataCompat change")
      metadata?.let {

        currentMetaData = metadata
        nowPlaying(currentMetaData?.getText(MediaMetadataCompat.METADATA_KEY_TITLE)?.toString().orEmpty(),
            currentMetaData?.getText(MediaMetadataCompat.METADATA_KEY_ARTIST)?.toString().orEmpty())
      }
    }

    // The loader ends up hidden unless reflectStateChange shows it again for a buffering or
    // connecting state.
    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
      showLoader()
      hideLoader()
      reflectStateChange(state)

    }
  }

  // Subscribes to the media root and attaches a media controller once connected
  private val mConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {




    // Happens as a result of connectRadio().
    override fun onConnected() {
      Log.d("HomePresenter", "onConnected: session token " + mMediaBrowser.sessionToken)

      if (mMediaId == null) {
        mMediaId = mMediaBrowser.root
      }
      mMediaBrowser.subscribe(mMediaId!!, mSubscriptionCallback)
      try {
        // If creating the controller throws, the error is only logged. The subscription made just
        // above stays in place.
        val mediaController = MediaControllerCompat(context, mMediaBrowser.sessionToken)
        MediaControllerCompat.setMediaController(context as FragmentActivity, mediaController)
        mediaController.registerCallback(controllerCallback)
      } catch (e: RemoteException) {
        Log.e("HomePresenter", "Failed to connect to MediaController", e)
      }
    }

    // Detaches any controller already attached to the activity and removes this class's callback
    // from it.
    override fun onConnectionFailed() {
      val mediaController = MediaControllerCompat.getMediaController(context as FragmentActivity )
      mediaController?.let {
        mediaController.unregisterCallback(controllerCallback)
        MediaControllerCompat.setMediaController(context as Activity, null)
      }
    }

    override fun onConnectionSuspended() {

    }
  }

  // Browsing
  val mMediaBrowser : MediaBrowserCompat by lazy {
     // Built on first access, normally from connectRadio. It binds to IradioService by component
     // name and passes no root hints.
     MediaBrowserCompat(context, ComponentName(context, IradioService::class.java),
        mConnectionCallback, null)
  }

  // Receives the radio's media items once they are loaded
  val mSubscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {


    override fun onChildrenLoaded(parentId: String, items: List<MediaBrowserCompat.MediaItem>) {
      // The list is replaced wholesale. Only the first item is ever displayed or played; an
      // empty list, which the service sends when it has no schedule, shows nothing.
      children = items
      if (children.isNotEmpty()) nowPlaying(children[0].description.title.toString())
      hideLoader()
      playRadioIfNecessary()
    }

    override fun onError(parentId: String) {
      super.onError(parentId)
    }
  }

  fun connectRadio() {
    if (mMediaBrowser != null) {
      mMediaBrowser.connect()
    }
  }

  /**
   * Order is: unregister the controller callback, unsubscribe from the media id, then disconnect
   * the browser.
   */
  fun disconnectRadio() {

    if (MediaControllerCompat.getMediaController(context as FragmentActivity) != null) {
      MediaControllerCompat.getMediaController(context as FragmentActivity).unregisterCallback(controllerCallback)
    }
    if (mMediaId != null) {
      mMediaBrowser.unsubscribe(mMediaId!!, mSubscriptionCallback)
    }
    mMediaBrowser.disconnect()
  }

  /**
   * A null state counts as neither playing nor loading, so it ends in pauseRadio. Playing is
   * checked before loading.
   */
  private fun reflectStateChange(state : PlaybackStateCompat?) {
    Log.d("HomePresenter", "PlayBack state")

    val isPlaying = state?.let {
      it.state == PlaybackStateCompat.STATE_PLAYING
    }?: false

    val isLoading = state?.let {
      it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_CONNECTING
    }?: false

    // MediaMetadataCompat.getLong returns 0 for a missing key. Example: start 1,000,000 and now
    // 1,180,000 give played 180,000. A duration of 240,000 is kept, so the call is
    // playRadio(180000, 240000); a duration of 120,000 would be dropped.
    var duration : Long? = currentMetaData?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
    val start : Long? = currentMetaData?.getLong(Media.RADIO_ITEM_START_TIME)
    Log.d("time test presenter", Calendar.getInstance(TimeZone.getTimeZone("GMT")).toString())
    val played = if (start != null) {
      Calendar.getInstance(TimeZone.getTimeZone("GMT")).timeInMillis - start
    } else {
      0L
    }
    // Drop the duration once the item has run past it
    if (duration != null && played > duration) {
      duration = null
    }
    if (isPlaying) {
      playRadio(played,duration)
    } else if (isLoading) {
      showLoader()
    } else {
      pauseRadio()
    }

    // The state is stored only after the UI has been updated, so playRadio toggles on the most
    // recently shown state.
    this.state = state

  }

  abstract fun pauseRadio()

  abstract fun nowPlaying(title : String, artist : String)

  abstract fun nowPlaying(title : String)

  abstract fun playRadio(played : Long, duration : Long?)

  abstract fun showLoader()

  abstract fun hideLoader()


  /**
   * Acts only on the first child. It shows the loader, then pauses if the last state was playing;
   * otherwise it asks the service to play that child's media id.
   */
  fun playRadio() {
    if (children.size < 1) return;
    showLoader()
    var item = children[0]
    if (!item.isPlayable) return
    val mediaController = MediaControllerCompat.getMediaController(context as FragmentActivity)
    mediaController.getPlaybackState()
    val transportControls = mediaController.getTransportControls()

    val isPlaying = state?.let {
      it.state == PlaybackStateCompat.STATE_PLAYING
    }?: false

    if (isPlaying) {
      transportControls.pause();
    } else {
      transportControls.playFromMediaId(item.mediaId, null);
    }
  }

  /**
   * Called after children load. It pulls the controller's current metadata and playback state so
   * the screen matches playback that may already be running. With no metadata, nothing is shown
   * and no state is reflected.
   */
  fun playRadioIfNecessary() {
    var item = children.firstOrNull() ?: return
    if (!item.isPlayable) return
    val mediaController = MediaControllerCompat.getMediaController(context as FragmentActivity)
    currentMetaData = mediaController.getMetadata()
    currentMetaData?.let { nowPlaying( currentMetaData?.getText(MediaMetadataCompat.METADATA_KEY_TITLE)?.toString().orEmpty(),
        currentMetaData?.getText(MediaMetadataCompat.METADATA_KEY_ARTIST)?.toString().orEmpty())

      reflectStateChange(mediaController.playbackState)
    }
  }

}
