/*
 * Loads videos and pictures from MediaRepository with RxJava, fetching on the io scheduler and
 * delivering results on the Android main thread. Each load first shows a loader tagged with its
 * action constant. On success it passes the list to the view and then hides the loader, and on
 * failure it logs the error and hides the loader. All subscriptions go into one
 * CompositeDisposable, which disconnect clears to cancel pending loads. The lateinit view must be
 * assigned before either load runs.
 */
package org.pelvefen.cozaandroid.ui.media

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import timber.log.Timber

import org.pelvefen.cozaandroid.data.repository.MediaRepository

class MediaPresenter(private val mediaRepository: MediaRepository) : MediaContract.Presenter {
    override fun connect() {

    }

    override fun disconnect() {
        // clear() disposes the current subscriptions but keeps the container usable, so loads
        // started after a disconnect still work.
        compositeDisposable.clear()
    }

    /**
     * This is typed as the concrete MediaFragment, not MediaContract.View. Reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var view: MediaFragment

    private val compositeDisposable = CompositeDisposable()

    override fun getMediaVideos() {
        view.showLoader(ACTION_GET_VIDEO)
        compositeDisposable.add(
                mediaRepository.getVideos(15, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { result ->
                                    view.onVideosLoaded(result)
                                    // Hiding the loader only after onVideosLoaded keeps it visible
                                    // while the view handles the result.
                                    view.hideLoader(ACTION_GET_VIDEO)
                                },
                                { error ->
                                    Timber.e("Fetching data error " + error.message)
                                    if (error is IOException) {
                                        error.printStackTrace()
                                    } else {
                                        error.printStackTrace()
                                    }
                                    // The loader is also hidden on error, so a failed fetch does
                                    // not leave it showing.
                                    view.hideLoader(ACTION_GET_VIDEO)
                                }
                        )
        )
    }

    override fun getMediaPictures() {
        view.showLoader(ACTION_GET_PICTURE)
        compositeDisposable.add(
                mediaRepository.getPictures(10, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { result ->
                                    view.onPicturesLoaded(result)
                                    view.hideLoader(ACTION_GET_PICTURE)
                                },
                                { error ->
                                    Timber.e("Fetching data error " + error.message)
                                    if (error is IOException) {
                                        error.printStackTrace()
                                    } else {
                                        error.printStackTrace()
                                    }
                                    view.hideLoader(ACTION_GET_PICTURE)
                                }
                        )
        )
    }

    companion object {
        /**
         * Distinct action strings let the view tell which loader a show or hide call refers to
         * when both loads overlap.
         */
        val ACTION_GET_VIDEO = "org.pelvefen.cozaandroid.ui.home.ACTION_GET_VIDEO"
        val ACTION_GET_PICTURE = "org.pelvefen.cozaandroid.ui.home.ACTION_GET_PICTURE"
    }
}
