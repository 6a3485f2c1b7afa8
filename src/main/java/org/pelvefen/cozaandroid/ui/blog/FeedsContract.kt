/*
 * Defines the blog feed screen's presenter, which fetches feeds and disconnects, and its view,
 * which receives the news list or an error and shows or hides a loader.
 */
package org.pelvefen.cozaandroid.ui.blog

import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.ui.base.BasePresenter
import org.pelvefen.cozaandroid.ui.base.BaseView

class FeedsContract {

    interface Presenter : BasePresenter<View> {
        fun getFeeds()
        fun disconnect()
    }

    interface View : BaseView {
        fun onNewsLoaded(news: List<News>)
        fun onError()
        fun showLoader()
        fun hideLoader()
    }
}
