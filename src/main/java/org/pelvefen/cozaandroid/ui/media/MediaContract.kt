/*
 * Declares the media screen's view and presenter interfaces. The presenter loads videos and
 * pictures and returns them through the view's callbacks, and it brackets each load with
 * showLoader and hideLoader, which are tagged by an action string.
 */
package org.pelvefen.cozaandroid.ui.media

import org.pelvefen.cozaandroid.data.model.Picture
import org.pelvefen.cozaandroid.data.model.Video
import org.pelvefen.cozaandroid.ui.base.BasePresenter
import org.pelvefen.cozaandroid.ui.base.BaseView

class MediaContract {
    interface View : BaseView {
        fun onVideosLoaded(videos: List<Video>)

        fun showLoader(action: String)
        fun hideLoader(action: String)

        fun onPicturesLoaded(pictures: List<Picture>)
    }

    interface Presenter : BasePresenter<View> {

        fun connect()

        fun disconnect()

        fun getMediaVideos()

        fun getMediaPictures()
    }
}
