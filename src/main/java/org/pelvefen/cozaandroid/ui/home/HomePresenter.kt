/*
 * Runs the home screen's logic. It extends RadioUiController and forwards that class's radio
 * callbacks to the view, and it runs three Rx fetches. Each fetch shows a loader tagged with an
 * action, subscribes on the io scheduler, delivers on the main thread, hands the result to the
 * view and hides the loader on both success and failure. Every subscription goes into one
 * CompositeDisposable, which disconnect clears together with the radio connection. The view must
 * be assigned before any call that reaches it.
 */
package org.pelvefen.cozaandroid.ui.home

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.data.model.Picture
import org.pelvefen.cozaandroid.data.model.Video
import org.pelvefen.cozaandroid.data.repository.FeedRepository
import org.pelvefen.cozaandroid.data.repository.MediaRepository
import org.pelvefen.cozaandroid.ui.radio.RadioUiController

import timber.log.Timber

class HomePresenter(context: Context,
                    private val mediaRepository: MediaRepository,
                    private val feedRepository: FeedRepository) :
        RadioUiController(context),
        HomeContract.Presenter {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so the owner
     * sets it before calling any method that uses it.
     */
    lateinit var view: HomeContract.View
    /**
     * clear() disposes what it holds but leaves the container usable, so fetches started after a
     * disconnect are still tracked.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        // Pictures and videos share this tag. If both run at once, whichever finishes first hides
        // the shared loader while the other is still loading.
        val ACTION_GET_MEDIA = "org.pelvefen.cozaandroid.ui.home.ACTION_GET_MEDIA"
        val ACTION_GET_FEEDS = "org.pelvefen.cozaandroid.ui.home.ACTION_GET_FEEDS"
        val ACTION_GET_INIT_RADIO = "org.pelvefen.cozaandroid.ui.home.ACTION_GET_INIT_RADIO"
    }

    override fun connect() {
        connectRadio()
    }

    /**
     * Disposing the pending fetches stops their callbacks from reaching the view after it has
     * gone.
     */
    override fun disconnect() {
        disconnectRadio()
        compositeDisposable.clear()
    }

    override fun nowPlaying(title: String) {
        view.nowPlaying(title)
    }

    override fun pauseRadio() {
        view.pauseRadio()
    }

    /**
     * The artist is dropped, and the view only gets the title.
     */
    override fun nowPlaying(title: String, artist: String) {
        view.nowPlaying(title)
    }

    override fun playRadio(played: Long, duration: Long?) {
        view.playRadio(played, duration)
    }

    /**
     * Radio loading uses its own tag, so it never hides the media or feed loaders.
     */
    override fun hideLoader() {
        view.hideLoader(HomePresenter.ACTION_GET_INIT_RADIO)
    }

    override fun showLoader() {
        view.showLoader(HomePresenter.ACTION_GET_INIT_RADIO)
    }

    override fun getPictures() {
        view.showLoader(HomePresenter.ACTION_GET_MEDIA)
        compositeDisposable
                .add(mediaRepository.getPictures(15, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ pictures: List<Picture> ->
                            view.onPicturesLoaded(pictures)
                            view.hideLoader(HomePresenter.ACTION_GET_MEDIA)
                        },{ error: Throwable ->
                            Timber.e("Fetching data error " + error.message)

                            if (error is IOException) {
                                error.printStackTrace()
                            } else
                                error.printStackTrace()
                            // On failure the error is only logged and the loader hidden, and
                            // onError is not called, so the view keeps whatever it showed before.
                            view.hideLoader(HomePresenter.ACTION_GET_MEDIA)
                        }))
    }

    override fun getVideos() {
        view.showLoader(HomePresenter.ACTION_GET_MEDIA)
        compositeDisposable
                .add(mediaRepository.getVideos(15, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ videos: List<Video> ->
                            view.onVideosLoaded(videos)
                            view.hideLoader(HomePresenter.ACTION_GET_MEDIA)
                        },{ error: Throwable ->
                            Timber.e("Fetching data error " + error.message)

                            if (error is IOException) {
                                error.printStackTrace()
                            } else
                                error.printStackTrace()
                            view.hideLoader(HomePresenter.ACTION_GET_MEDIA)
                        }))
    }

    /**
     * Same flow as getPictures, but with the feeds tag and the news list from FeedRepository.
     */
    override fun getFeeds() {
        view.showLoader(HomePresenter.ACTION_GET_FEEDS)
        compositeDisposable
                .add(feedRepository.getNews()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ news: List<News> ->
                            view.onNewsLoaded(news)
                            view.hideLoader(HomePresenter.ACTION_GET_FEEDS)
                        },{ error: Throwable ->
                            Timber.e("Fetching data error " + error.message)

                            if (error is IOException) {
                                error.printStackTrace()
                            } else
                                error.printStackTrace()
                            view.hideLoader(HomePresenter.ACTION_GET_FEEDS)
                        }))
    }
}
