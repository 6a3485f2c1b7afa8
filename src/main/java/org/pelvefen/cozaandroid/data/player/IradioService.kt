package org.pelvefen.cozaandroid.data.player

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserServiceCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaButtonReceiver
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.pelvefen.cozaandroid.R
import org.pelvefen.cozaandroid.data.repository.MediaRepository
import org.pelvefen.cozaandroid.ui.MainActivity
import timber.log.Timber
import android.support.v4.media.app.NotificationCompat as MediaNotificationCompat

/**
 * <p>This class provides a MediaBrowser through a service. It exposes the media library to a browsing
 * client, through the onGetRoot and onLoadChildren methods. It also creates a MediaSession and
 * exposes it through its MediaSession.Token, which allows the client to create a MediaController
 * that connects to and send control commands to the MediaSession remotely.</p>
 */
class IradioService : MediaBrowserServiceCompat() {
    /**
     * Stays null until a media id is played. Play requests are ignored while it is null.
     */
    private var mCurrentMedia: MediaSessionCompat.QueueItem? = null
    // Delay stopSelf by using a handler.
    private val mDelayedStopHandler = Handler(Handler.Callback {
        // A stop request is dropped if playback has resumed. handlePlayRequest also removes any
        // pending STOP_CMD before playing.
        if (it != null && it.what == STOP_CMD && !mPlayback.isPlaying) {
            Log.d(TAG, "Stopping service")
            stopSelf()
            mServiceStarted = false
        }

        // Returning false leaves the message unhandled, so the Handler's own handleMessage also
        // runs. The default one does nothing.
        return@Callback false
    })
    private lateinit var mStateBuilder: PlaybackStateCompat.Builder
    private var mMediaSession: MediaSessionCompat? = null
    @Inject lateinit var mPlayback: Playback

    @Inject lateinit var mediaRepo : MediaRepository

    private var mServiceStarted: Boolean = false
    var mNotificationManager: NotificationManagerCompat? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    var action: NotificationCompat.Action? = null
    var stateBuilder: PlaybackStateCompat.Builder? = null


    /**
     * Callback method called from PackageManager. Every MediaBrowserService has to implement
     * this method, returning a MediaBrowserService.BrowserRoot object.
     * <p>
     * Only this app gets the browsable root; any other caller gets the empty root.
     *
     * @return A MediaBrowserService.BrowserRoot object describing the media content hierarchy that
     * is provided by this MediaBrowserService.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int,
                           rootHints: Bundle?): BrowserRoot? {
        //Check clientPackageName for allowing app's access

        if (clientPackageName != packageName) {
            //Other packages only see an empty root
            return BrowserRoot(MEDIA_ID_EMPTY_ROOT, null)
        }

        return BrowserRoot(MEDIA_ID_ROOT, null)
    }

    /**
     * Callback method called from PackageManager. Every MediaBrowserService has to implement
     * this method, returning a list of MediaBrowser.MediaItems to that can be browsed or played by
     * a media browser service.
     * Queries for data should be performed asynchronously to avoid blocking.

     * Callback method to allow the client to construct a MediaBrowser. In implementations where
     * the service returns a non-null root in onGetRoot, this method will be called to fill the
     * browser with the data.
     * <p>
     * Each item will have an ID. If the user selects that item,
     * {@link android.support.v4.media.session.MediaSessionCompat.Callback#onPlayFromMediaId(String, Bundle)}
     * will be called to play that song.
     */
    override fun onLoadChildren(parentMediaId: String,
                                result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>) {
        Log.d(TAG, "OnLoadChildren: parentMediaId=$parentMediaId")

        // If the schedule is already cached, the children are answered synchronously, with no
        // detach.
        if(mediaRepo.hasLiveRadioSchedule()) {
            loadChildrenImpl(parentMediaId, result)
            if(!dataReloadOn) { dataReloadOn = true; updateSchedule.start() }
        } else {
            // Once result is detached, onLoadChildren may return before any items exist. The
            // result must still receive exactly one sendResult later.
            result.detach()
            mediaRepo
                    .liveRadioSchedule
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        if(it) {
                            loadChildrenImpl(parentMediaId, result)
                        } else {
                            updatePlaybackState(getString(R.string.error_no_metadata))
                            // An empty list is sent so the browsing client is not left waiting
                            // when the schedule comes back without data.
                            result.sendResult(Collections.emptyList<MediaBrowserCompat.MediaItem>())
                        }
                        if(!dataReloadOn) { dataReloadOn = true; updateSchedule.start() }
                    },

                    { error ->
                        Timber.e("Fetching data error ${error.message}")
                        when (error) {
                            is IOException -> error.printStackTrace()
                            else -> error.printStackTrace()
                        }
                        // A failed fetch still answers the detached result, with no items.
                        result.sendResult(Collections.emptyList<MediaBrowserCompat.MediaItem>())
                        if(!dataReloadOn) { dataReloadOn = true; updateSchedule.start() }
                    })
        }
    }

    private var isloading = false
    private var disposable: Disposable? = null
    private var retryTime  =  RETRY_DURATION_MINI
    private var dataReloadOn = false
    /**
     * A Thread can only be started once, so every start is guarded by dataReloadOn, which is set on
     * the main thread as the start is made. A second start() would throw IllegalThreadStateException.
     */
    var updateSchedule : Thread = Thread(Runnable {
        checkAndReload()
    })

    // Polls the live radio schedule until it is available, waiting retryTime between attempts
    private fun checkAndReload() {
        // Each pass sleeps retryTime, then loops again, whether or not the schedule was found. The
        // loop only ends through the InterruptedException that onDestroy triggers.
        dataReloadOn  =true
        try {
            while (true) {
                Thread.sleep(retryTime)
                Log.d(TAG, "About to fetching data ")
                // isloading keeps a pass from starting a second fetch while an earlier subscription is
                // still pending.
                if(!mediaRepo.hasLiveRadioSchedule() && !isloading) {
                    Log.d(TAG, "Fetching data...")
                    // While the live stream is on, the next attempt waits RETRY_DURATION_LONG (300000
                    // ms, 5 min). Otherwise it waits RETRY_DURATION_MINI (10000 ms, 10 s).
                    retryTime = if(mediaRepo.isLiveStreamOn()) RETRY_DURATION_LONG else RETRY_DURATION_MINI
                    isloading = true
                    disposable = mediaRepo
                            .liveRadioSchedule
                            .subscribe({
                                isloading = false
                                if(it) {
                                    updateMetadata()
                                    updatePlaybackState(null)
                                }
                            },

                            { error ->
                                Timber.e("Fetching data error ${error.message}")
                                when (error) {
                                    is IOException -> error.printStackTrace()
                                    else -> error.printStackTrace()
                                }
                                isloading = false
                            })
                }
            }
        } catch (e: InterruptedException) {
            // Reached when onDestroy interrupts the thread during the sleep. Clearing isloading
            // lets a later fetch start.
            e.printStackTrace()
            isloading = false
        }
    }

    private fun loadChildrenImpl(parentMediaId: String,
                                 result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>) {
        val mediaItems = ArrayList<MediaBrowserCompat.MediaItem>()

        // Only MEDIA_ID_ROOT has children. The empty root and any unknown id both receive an empty
        // list.
        if (MEDIA_ID_ROOT == parentMediaId) {
            for (m in  mediaRepo.radioSchedule) {
                mediaItems.add(MediaBrowserCompat.MediaItem(m.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE))
            }
        } else if (MEDIA_ID_EMPTY_ROOT != parentMediaId) {
            Log.w(TAG, "Skipping unmatched parentMediaId: $parentMediaId")
        }
        result.sendResult(mediaItems)
    }

    private val sessionCallBack: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {

        override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
            Log.d(TAG, "playFromMediaId mediaId:$mediaId extras=$extras")
            val media = mediaRepo.getMusic(mediaId)
            try {
                // The queue id is taken from the metadata's hashCode. updatePlaybackState reports
                // it as the active queue item.
                mCurrentMedia = MediaSessionCompat.QueueItem(media.description, media.hashCode().toLong())
                handlePlayRequest()
            } catch (exc: Exception) {
                exc.printStackTrace()
            }
        }

        override fun onPlay() {
            Log.d(TAG, "play")
            // Play is ignored until some media has been chosen through onPlayFromMediaId.
            if (mCurrentMedia != null) {
                handlePlayRequest()
            }
        }

        override fun onPause() {
            Log.d(TAG, "pause. current state=" + mPlayback.getState())
            handlePauseRequest()
        }

        override fun onStop() {
            Log.d(TAG, "stop. current state=" + mPlayback.getState())
            handleStopRequest()
        }
    }


    fun createNotification(context: Context, mediaSession: MediaSessionCompat): Notification? {
        val mController = mediaSession.controller
        val mMetadata = mController.metadata
        val mPlaybackState = mController.playbackState
        if (mMetadata == null || mPlaybackState == null) {
            return null
        }
        val isPlaying = mPlaybackState.state == PlaybackStateCompat.STATE_PLAYING
        // The Action is created once and mutated afterwards. The builder keeps this same object
        // from addAction, so the next build shows the toggled play/pause button without adding a
        // second action.
        if(action == null) {
            if(isPlaying) {
                action = NotificationCompat.Action(R.mipmap.ic_pause_notification,
                        context.getString(R.string.label_pause), MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_PAUSE))
            } else {
                action = NotificationCompat.Action(R.mipmap.ic_play_notification,
                        context.getString(R.string.label_play), MediaButtonReceiver.buildMediaButtonPendingIntent(
                        context, PlaybackStateCompat.ACTION_PLAY))
            }
        } else {
            if(isPlaying) {
                action?.icon= R.mipmap.ic_pause_notification
                action?.title = context.getString(R.string.label_pause)
                action?.actionIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
            } else {
                action?.icon= R.mipmap.ic_play_notification
                action?.title = context.getString(R.string.label_play)
                action?.actionIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
            }
        }

        val description = mMetadata.description
        var art: Bitmap? = description.iconBitmap
        if (art == null) {
            art = BitmapFactory.decodeResource(context.resources, R.mipmap.coza_logo)
        }
        if(notificationBuilder == null) {
            notificationBuilder = NotificationCompat.Builder(context)

            notificationBuilder
                    ?.setStyle(MediaNotificationCompat.MediaStyle()
                            .setShowActionsInCompactView(0)
                            .setMediaSession(mediaSession.sessionToken)
                            .setShowCancelButton(true))
                    ?.setSmallIcon(R.mipmap.coza_logo_small)

            // This runs only when the builder is first created, so the action is added exactly
            // once.
            notificationBuilder?.addAction(action)
        }

        notificationBuilder
                ?.setLargeIcon(art)
                ?.setContentIntent(mController.sessionActivity)
                ?.setContentTitle(description.title)
                ?.setContentText(mMetadata.getText(MediaMetadataCompat.METADATA_KEY_ARTIST))
                ?.setSubText("Live on Coza Iradio")
                ?.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        return notificationBuilder?.build()
    }


    override fun onCreate() {
        // Injection must come before super.onCreate, so mPlayback and mediaRepo are set before
        // anything below uses them.
        AndroidInjection.inject(this)
        super.onCreate()
        //Create a new MediaSession
        mMediaSession = MediaSessionCompat(applicationContext, TAG)
        mMediaSession!!.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mMediaSession!!.setCallback(sessionCallBack)

        mPlayback.setMCallback(object : Playback.Callback() {
            override fun onPlaybackStatusChanged(state: Int) {
                updatePlaybackState(null)
            }

            override fun onCompletion() {
                handleStopRequest()
            }

            override fun onError(error: String?) {
                updatePlaybackState(error)
            }
        })

        // Browsers connect through this token, so it is set in onCreate before any client can
        // bind.
        sessionToken = mMediaSession!!.sessionToken
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_UPDATE_CURRENT reuses the PendingIntent with REQUEST_CODE and replaces its extras,
        // rather than creating a new one.
        val pi = PendingIntent.getActivity(applicationContext, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        mMediaSession!!.setSessionActivity(pi)
        mNotificationManager = NotificationManagerCompat.from(this)
        updatePlaybackState(null)
    }

    override fun onStartCommand(startIntent: Intent?, flags: Int, startId: Int): Int {
        if (mMediaSession != null) {
            // Media button intents delivered through startService are forwarded to the session
            // callback, for example pause to onPause.
            MediaButtonReceiver.handleIntent(mMediaSession!!, startIntent)
        }
        return super.onStartCommand(startIntent, flags, startId)
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        handleStopRequest()
        mDelayedStopHandler.removeCallbacksAndMessages(null)
        if(mMediaSession != null) {
            mMediaSession?.release()
        }
        if (disposable != null && !disposable!!.isDisposed()) {
            disposable!!.dispose()
        }
        updateSchedule.interrupt()
    }


    private fun handlePlayRequest() {
        Log.d(TAG, "handlePlayRequest: mState=" + mPlayback.getState())
        if (mCurrentMedia != null) {
            mDelayedStopHandler.removeCallbacksAndMessages(null)
            // Starting the service, as well as binding to it, keeps it alive after browsing
            // clients unbind. mServiceStarted avoids repeating the start.
            if (!mServiceStarted) {
                startService(Intent(applicationContext, IradioService::class.java))
                mServiceStarted = true
            }
            val session = mMediaSession ?: throw NullPointerException()
            if (!session.isActive) {
                session.isActive = true
            }

            updateMetadata()
            mPlayback.play(mCurrentMedia!!)

        }
    }

    private fun handlePauseRequest() {
        Log.d(TAG, "handlePauseRequest: mState=" + mPlayback.getState())
        mPlayback.pause()
        // reset the delayed stop handler, so if we don't play for a while, the service should stop
        mDelayedStopHandler.removeCallbacksAndMessages(null)
        // After a pause, the service stops only if nothing plays within STOP_DELAY (30000 ms).
        mDelayedStopHandler.sendEmptyMessageDelayed(STOP_CMD, STOP_DELAY)
    }

    private fun handleStopRequest() {
        Log.d(TAG, "handleStopRequest: mState=" + mPlayback.getState())
        mPlayback.stop()
        // stop the service right away through the delayed stop handler
        mDelayedStopHandler.removeCallbacksAndMessages(null)
        // This sends STOP_CMD with no delay, but the handler still stops only if playback is not
        // running.
        mDelayedStopHandler.sendEmptyMessage(STOP_CMD)
    }


    private fun updateMetadata() {
        // With no current item, a fixed id is looked up instead.
        val mediaId = mCurrentMedia?.description?.mediaId ?: "0945"
        val track = mediaRepo.getMusic(mediaId)

        mMediaSession!!.setMetadata(track)

        // Only post the notification when the track has artwork.
        if (track.description.iconUri != null) {
            postNotification()
        }

    }

    private fun postNotification(): Notification? {
        val notification = createNotification(this, mMediaSession!!)
        if (notification != null) {
            mNotificationManager!!.notify(NOTIFICATION_ID, notification)
        }
        return notification
    }

    private fun updatePlaybackState(error: String?) {
        Log.d(TAG, "updatePlaybackState, playback state=" + mPlayback.getState())
        // The position stays unknown unless the player is connected.
        var position = PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN
        if (mPlayback != null && mPlayback.isConnected) {
            position = mPlayback.getCurrentStreamPosition()
        }

        // Play and play-from-id are always offered. Pause is added only while playing.
        var playbackActions = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

        if (mPlayback.isPlaying) {
            playbackActions = playbackActions or PlaybackStateCompat.ACTION_PAUSE
        }
        // The builder is reused across updates, so fields set on it earlier stay set unless
        // overwritten.
        stateBuilder =  if (stateBuilder != null) {
            stateBuilder?.setActions(playbackActions)
        } else {
            PlaybackStateCompat.Builder().setActions(playbackActions)
        }

        var state = mPlayback.getState()

        // The error message is set on every update, so one without an error clears an earlier one.
        stateBuilder?.setErrorMessage(error)
        // If there is an error message, send it to the playback state:
        if (error != null) {
            // Error states are really only supposed to be used for errors that cause playback to
            // stop unexpectedly and persist until the user takes action to fix it.
            state = PlaybackStateCompat.STATE_ERROR
        }
        // A speed of 1.0 and an elapsedRealtime timestamp let clients extrapolate the current
        // position.
        stateBuilder?.setState(state, position, 1.0f, SystemClock.elapsedRealtime())

        if (mCurrentMedia != null) {
            stateBuilder?.setActiveQueueItemId(mCurrentMedia!!.queueId)
        }

        mMediaSession!!.setPlaybackState(stateBuilder?.build())

        // The service runs in the foreground only while playing. Headphone-unplug handling is
        // registered only then, too.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            val notification = postNotification()
            startForeground(NOTIFICATION_ID, notification)
            mAudioBecomingNoisyReceiver.register()
        } else {
            // A paused session keeps its notification. Any other state removes it.
            if (state == PlaybackStateCompat.STATE_PAUSED) {
                postNotification()
            } else {
                mNotificationManager!!.cancel(NOTIFICATION_ID)
            }
            // Passing false leaves the notification posted while the service drops its foreground
            // status.
            stopForeground(false)
            mAudioBecomingNoisyReceiver.unregister()
        }
    }


    private var mAudioBecomingNoisyReceiver = object : BroadcastReceiver() {
        private val mAudioNoisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

        private var mIsRegistered = false

        fun register() {
            // The flag keeps registration one-to-one. Unregistering a receiver that is not
            // registered throws IllegalArgumentException.
            if (!mIsRegistered) {
                applicationContext.registerReceiver(this, mAudioNoisyIntentFilter)
                mIsRegistered = true
            }
        }

        fun unregister() {
            if (mIsRegistered) {
                applicationContext.unregisterReceiver(this)
                mIsRegistered = false
            }
        }

        override fun onReceive(context: Context, intent: Intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.action)) {
                // Audio output moving from headphones to the speaker pauses playback.
                handlePauseRequest()
            }
        }
    }

    companion object {
        val TAG = IradioService::class.java.simpleName

        var MEDIA_ID_ROOT = "__ROOT__"
            private set
        var MEDIA_ID_EMPTY_ROOT = "__EMPTY__"
            private set
        var NOTIFICATION_ID = 412
            private set
        var REQUEST_CODE = 99
            private set
        /**
         * 60 * 1000 / 6 = 10000 ms.
         */
        var RETRY_DURATION_MINI = (60 * 1000 / 6).toLong()
            private set
        /**
         * 60 * 1000 * 5 = 300000 ms.
         */
        var RETRY_DURATION_LONG = (60 * 1000 * 5).toLong()
            private set

        /**
         * 30000 ms.
         */
        val STOP_DELAY = TimeUnit.SECONDS.toMillis(30)
        var STOP_CMD = 31816
            private set
    }
}
