/*
 * Loads news from the repository on the io scheduler and delivers it to the view on the main
 * thread, with the loader shown around the load. The view is lateinit and must be set before
 * getFeeds. Each call adds a subscription to the composite, and disconnect releases them.
 */
package org.pelvefen.cozaandroid.ui.blog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.data.repository.FeedRepository

class  FeedPresenter(val feedRepository: FeedRepository) : FeedsContract.Presenter{

    private val compositeDisposable = CompositeDisposable()

    override fun getFeeds() {
        // Shown before subscribing, so the loader appears even if the repository emits at once.
        view.showLoader()
        val disposable = feedRepository.getNews()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        Consumer<List<News>> {
                            view.onNewsLoaded(it)
                            view.hideLoader()
                        },
                        // FeedsErrorConsumer logs the error; the loader is hidden here.
                        Consumer<Throwable> {
                            FeedsErrorConsumer.accept(it)
                            view.hideLoader()
                        }
                )
        compositeDisposable.add(disposable)
    }

    /**
     * Drops the news subscriptions, which go on emitting each time the stored news change.
     */
    override fun disconnect() {
        // clear, unlike dispose, keeps the container usable, so a later getFeeds on a new view
        // still works.
        compositeDisposable.clear()
    }

    lateinit var view: FeedsContract.View
}
