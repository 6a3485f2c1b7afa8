/*
 * Holds at most one MediaPlayer and one state value, changed only by play, pause, stop and the
 * player's listener callbacks. play either resumes the paused player, or releases it and builds a
 * new one that prepares asynchronously; onPrepared then starts it. Normal changes go through
 * setState, which also notifies the callback, while error paths set the state directly and call
 * onError. With no callback set, events are dropped.
 */
package org.pelvefen.cozaandroid.data.player

import android.app.Service
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import javax.inject.Inject
import org.pelvefen.cozaandroid.data.repository.MediaRepository

/**
 * Plays the radio stream of a queue item with a MediaPlayer and reports its PlaybackStateCompat
 * state through the callback that IradioService sets.
 */
class Playback @Inject constructor(private val mediaRepo: MediaRepository, private val mService: Service) :
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    abstract class Callback {
        abstract fun onPlaybackStatusChanged(state: Int)
        abstract fun onCompletion()
        abstract fun onError(error: String?)
    }

    private var mCallback: Callback? = null
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * The id last given to play, compared on the next play to choose between resuming and
     * restarting. stop leaves it set, but stop also drops the player, so resuming cannot follow.
     */
    private var mCurrentMediaId: String? = null
    private var mState = PlaybackStateCompat.STATE_NONE

    fun setMCallback(callback: Callback) {
        mCallback = callback
    }

    fun getState(): Int = mState

    val isPlaying: Boolean
        get() = mMediaPlayer?.isPlaying ?: false

    val isConnected: Boolean
        get() = mMediaPlayer != null

    fun getCurrentStreamPosition(): Long = mMediaPlayer?.currentPosition?.toLong() ?: 0L

    /**
     * Resumes the paused stream of the same item; any other item starts over from its stream URI.
     */
    fun play(item: MediaSessionCompat.QueueItem) {
        val mediaId = item.description.mediaId
        val player = mMediaPlayer
        // All three conditions must hold to resume. Pausing item A and then playing A resumes the
        // same player. Playing A after an error, or playing B, takes the restart path.
        if (player != null && mediaId == mCurrentMediaId && mState == PlaybackStateCompat.STATE_PAUSED) {
            player.start()
            setState(PlaybackStateCompat.STATE_PLAYING)
            return
        }
        releasePlayer()
        mCurrentMediaId = mediaId
        // This lookup sits before the try, so an exception from it reaches the caller instead of
        // the catch below.
        val source = mediaRepo.getMusic(mediaId).getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
        try {
            val newPlayer = MediaPlayer()
            // Stored before configuring so that the catch block's releasePlayer also frees this
            // partly set up player if a later step throws.
            mMediaPlayer = newPlayer
            newPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            newPlayer.setOnPreparedListener(this)
            newPlayer.setOnCompletionListener(this)
            newPlayer.setOnErrorListener(this)
            newPlayer.setDataSource(mService, Uri.parse(source))
            newPlayer.prepareAsync()
            setState(PlaybackStateCompat.STATE_BUFFERING)
        } catch (e: Exception) {
            Log.e(TAG, "Cannot play $source", e)
            releasePlayer()
            // Set directly rather than through setState, so the callback receives only onError and
            // no status change.
            mState = PlaybackStateCompat.STATE_ERROR
            mCallback?.onError(e.message)
        }
    }

    fun pause() {
        // Ignored unless playing. A pause during buffering therefore has no effect, and onPrepared
        // still starts the stream.
        if (mState == PlaybackStateCompat.STATE_PLAYING) {
            mMediaPlayer?.pause()
            setState(PlaybackStateCompat.STATE_PAUSED)
        }
    }

    fun stop() {
        releasePlayer()
        setState(PlaybackStateCompat.STATE_STOPPED)
    }

    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
        setState(PlaybackStateCompat.STATE_PLAYING)
    }

    override fun onCompletion(mp: MediaPlayer) {
        mCallback?.onCompletion()
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.e(TAG, "MediaPlayer error $what ($extra)")
        releasePlayer()
        mState = PlaybackStateCompat.STATE_ERROR
        mCallback?.onError("MediaPlayer error $what ($extra)")
        // Returning true marks the error as handled, so MediaPlayer does not also report a
        // completion.
        return true
    }

    private fun setState(state: Int) {
        mState = state
        mCallback?.onPlaybackStatusChanged(state)
    }

    /**
     * Clearing the field lets isConnected, isPlaying and the resume check in play see that there
     * is no player.
     */
    private fun releasePlayer() {
        mMediaPlayer?.release()
        mMediaPlayer = null
    }

    companion object {
        private val TAG = Playback::class.java.simpleName
    }
}
