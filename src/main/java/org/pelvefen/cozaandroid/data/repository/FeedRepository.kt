/*
 * Serves the news feed cache-first. When the local store already holds news, the stored stream is
 * returned at once while a server fetch refreshes the store in the background. Otherwise it waits
 * for the server's posts and saves them before emitting.
 */
package org.pelvefen.cozaandroid.data.repository

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import org.pelvefen.cozaandroid.data.model.News
import org.pelvefen.cozaandroid.data.source.local.LocalDataSource
import org.pelvefen.cozaandroid.data.source.remote.RemoteDataSource

@Singleton
class FeedRepository @Inject constructor(
    private var localSource: LocalDataSource,
    private val remoteDataSource: RemoteDataSource
) {

    fun getNews(): Observable<List<News>> {
        if (localSource.hasNews()) {
            // This fetch only updates the store and never reaches the caller; an error is just
            // printed.
            remoteDataSource.getPosts()
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            { localSource.saveNews(it) },
                            { it.printStackTrace() }
                    )
            return localSource.getNews()
        } else {
            return remoteDataSource.getPosts()
                    .flatMap(localSource::saveAndGetNews)
        }
    }
}
