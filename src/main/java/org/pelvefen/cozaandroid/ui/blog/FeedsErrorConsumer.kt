package org.pelvefen.cozaandroid.ui.blog

import io.reactivex.functions.Consumer

import java.io.IOException

import timber.log.Timber

/**
 * Shared stateless error handler. Errors are only logged here; FeedPresenter hides the loader.
 */
internal object FeedsErrorConsumer: Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e("Fetching data error ${error.message}")
        if (error is IOException){
            error.printStackTrace()
        }else{
            error.printStackTrace()
        }
    }
}
