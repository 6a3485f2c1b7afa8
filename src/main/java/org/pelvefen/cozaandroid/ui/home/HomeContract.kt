/*
 * Defines the home screen's presenter, which loads pictures, videos and feeds and plays the radio.
 * Its view takes the result for each kind of content plus radio play, pause and now-playing
 * updates. Loader and error calls carry an action string, so the view can tell apart the separate
 * loading indicators.
 */
package org.pelvefen.cozaandroid.ui.home

import org.pelvefen.cozaandroid.data.model.Media
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.ui.base.BasePresenter
import org.pelvefen.cozaandroid.ui.base.BaseView

class HomeContract {

    interface Presenter : BasePresenter<View> {
        fun connect()
        fun disconnect()
        fun getPictures()
        fun getVideos()
        fun getFeeds()
        fun playRadio()
    }

    interface View : BaseView {
        fun onPicturesLoaded(media: List<Media>)
        fun onVideosLoaded(media: List<Media>)
        fun onNewsLoaded(news: List<News>)
        fun onError(action: String)
        fun showLoader(action: String)
        fun hideLoader(action: String)
        fun playRadio(played: Long, duration: Long?)
        fun pauseRadio()
        fun nowPlaying(title: String)
    }
}
