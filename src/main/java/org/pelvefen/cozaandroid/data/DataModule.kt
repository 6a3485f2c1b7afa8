/*
 * Dagger module that supplies the data layer as singletons: four RestApi clients told apart by
 * @Named qualifiers, one SQLiteOpenHelper, and a SQLBrite BriteDatabase wrapped around that
 * helper. The named clients are then handed to RemoteDataSource, while the Application and the
 * BriteDatabase go to LocalDataSource, so each component holds one of each source.
 */
package org.pelvefen.cozaandroid.data

import android.app.Application
import android.database.sqlite.SQLiteOpenHelper

import com.squareup.sqlbrite2.BriteDatabase
import com.squareup.sqlbrite2.SqlBrite

import dagger.Provides

import io.reactivex.schedulers.Schedulers

import javax.inject.Named
import javax.inject.Singleton

import org.pelvefen.cozaandroid.data.source.local.DbOpenHelper
import org.pelvefen.cozaandroid.data.source.local.LocalDataSource
import org.pelvefen.cozaandroid.data.source.remote.RemoteDataSource
import org.pelvefen.cozaandroid.data.source.remote.RestApi

@dagger.Module
class DataModule {

    val FACEBOOK_URL = "https://graph.facebook.com/v2.10/"
    val COZA_URL = "http://app.church.example:8080/"
    val YOUTUBE_URL = "https://www.googleapis.com/youtube/v3/"
    val IRADIO = "http://radio.church.example/"

    @Singleton
    @Provides
    @Named("facebook")
    fun provideFacebookApi(): RestApi {
        return RestApi.create(COZA_URL)
    }

    @Singleton
    @Provides
    @Named("youtube")
    fun provideYoutubeApi(): RestApi {
        return RestApi.create(YOUTUBE_URL)
    }

    /**
     * Unlike the other clients, this one calls the no-argument RestApi.create() instead of passing
     * one of the URL fields.
     */
    @Singleton
    @Provides
    @Named("feeds")
    fun provideFeedsApi(): RestApi {
        return RestApi.create()
    }

    @Singleton
    @Provides
    @Named("iradio")
    fun provideIradioApi(): RestApi {
        return RestApi.create(IRADIO)
    }

    @Singleton
    @Provides
    fun provideDbOpener(context: Application): SQLiteOpenHelper {
        return DbOpenHelper(context)
    }

    /**
     * Wraps the single helper so that SQLBrite query notifications run on the RxJava io scheduler.
     */
    @Singleton
    @Provides
    internal fun getBriteDatabase(sqLiteOpenHelper: SQLiteOpenHelper): BriteDatabase {
        val sqlBrite = SqlBrite.Builder().build()
        return sqlBrite.wrapDatabaseHelper(sqLiteOpenHelper, Schedulers.io())
    }

    @Singleton
    @Provides
    fun provideRemoteDataSource(@Named("facebook") facebook: RestApi,
                                @Named("youtube") youtube: RestApi,
                                @Named("iradio") iradio: RestApi,
                                @Named("feeds") feeds: RestApi): RemoteDataSource = RemoteDataSource(facebook, youtube, iradio, feeds)

    @Singleton
    @Provides
    fun provideLocalDataSource(context: Application, dBase: BriteDatabase): LocalDataSource {
        return LocalDataSource(context, dBase)
    }
}
