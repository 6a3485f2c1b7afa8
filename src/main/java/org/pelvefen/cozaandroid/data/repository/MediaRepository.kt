package org.pelvefen.cozaandroid.data.repository

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import org.pelvefen.cozaandroid.data.model.Picture
import org.pelvefen.cozaandroid.data.model.Video
import org.pelvefen.cozaandroid.data.source.local.LocalDataSource
import org.pelvefen.cozaandroid.data.source.remote.RemoteDataSource

@Singleton
class MediaRepository @Inject constructor(
    private var localSource: LocalDataSource,
    private val remoteDataSource: RemoteDataSource
) {
    fun getPictures(count: Int, page: Int): Observable<List<Picture>> {
        // Same cache-first rule as the news feed: cached pictures return at once while a
        // background fetch refreshes the store. Only the first page is served from the store; a
        // later page always comes from the server.
        if(page == 1 && localSource.hasPictures()) {
            remoteDataSource.getPictures(count, page)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            {
                                localSource.savePictures(it)
                            },
                            {
                                it.printStackTrace()
                            }
                    )
            // At most count of the cached pictures are returned.
            return localSource.getPictures().map { it.take(count) }
        } else {
            // With nothing cached, or for a later page, this load waits for the network and saves before emitting.
            return remoteDataSource.getPictures(count, page)
                    .flatMap(localSource::saveAndGetPictures)
        }
    }

    fun getVideos(count: Int, page: Int): Observable<List<Video>> {
        if(page == 1 && localSource.hasVideos()) {
            remoteDataSource.getVideos(count, page)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            {
                                localSource.saveVideos(it)
                            },
                            {
                                it.printStackTrace()
                            }
                    )
            // As with pictures, at most count of the cached videos are returned.
            return localSource.getVideos().map { it.take(count) }
        } else {
            return remoteDataSource.getVideos(count, page)
                    .flatMap(localSource::saveAndGetVideos)
        }
    }

    fun getMusic(mediaId: String?): MediaMetadataCompat {
        /** mediaId is not used for now **/
        return localSource.getRadioScheduleItem()
    }

    val radioSchedule: List<MediaBrowserCompat.MediaItem> get() {
        return localSource.getRadioSchedule()
    }

    fun hasLiveRadioSchedule(): Boolean {
        return localSource.validateRadioSchedule()
    }

    val liveRadioSchedule: Observable<Boolean> get() {
        // Emits whatever saveRadioSchedule reports after storing the fetched radio details;
        // hasLiveRadioSchedule only checks what is already stored.
        return remoteDataSource.getRadioDetails().flatMap(localSource::saveRadioSchedule)
    }

    fun isLiveStreamOn() = localSource.isCurrentPlayLiveStream()
}
